/*
 * Publishes whether the user may start number porting, decided only from the account origin
 * reported by UserAccountInformationDataSource. Each origin becomes a Boolean, which
 * mapToLoadingStatePresent wraps, and the result is held in a StateFlow whose value is
 * LoadingState.Loading until the first origin is mapped.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.flow.mapToLoadingStatePresent
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class UserIsEntitledToStartNumberPortingUseCase(
    private val logger: Logger,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    ioDispatcher: CoroutineDispatcher,
    applicationScope: CoroutineScope,
) {
    /**
     * Because of SharingStarted.Eagerly, collection begins when the use case is constructed and
     * keeps running with no subscribers until applicationScope is cancelled.
     */
    val portingAvailable: StateFlow<LoadingState<Boolean>> =
        userAccountInformationDataSource.accountOrigin
            .mapLatest { accountOrigin ->
                when (accountOrigin) {
                    // Only APP_ACCOUNT yields true, while a null origin and every other listed
                    // origin yield false. This when is an expression with no else branch, so a new
                    // AccountOrigin value will not compile until it gets a branch here.
                    null -> false
                    AccountOrigin.ORGANISATION_ACCOUNT -> false
                    AccountOrigin.COMPANY_ACCOUNT -> false
                    AccountOrigin.PRIVIZA_ACCOUNT -> false
                    AccountOrigin.APP_ACCOUNT -> true
                }
            }
            .mapToLoadingStatePresent()
            .onStart { logger.d("UserIsEntitledToStartNumberPortingUseCase flow started.") }
            .onCompletion { logger.d("UserIsEntitledToStartNumberPortingUseCase flow completed.") }
            .also { logger.d("UserIsEntitledToStartNumberPortingUseCase returned: $it") }
            .flowOn(ioDispatcher)
            .stateIn(
                applicationScope,
                SharingStarted.Eagerly,
                LoadingState.Loading,
            )
}
