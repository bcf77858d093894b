/*
 * Turns the account's verification-state stream into the banderole to display, or null for none.
 * The flow is assembled once at construction and is cold, so each collector starts its own
 * collection and triggers the start and completion logs again.
 */
package de.priviza.app.satellite.core.domain.account.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.account.model.BanderoleType
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * flowOn at the end moves the source collection, the mapping and the start/completion logging onto
 * ioDispatcher, while collectors keep their own context.
 */
class GetCurrentBanderoleTypeUseCase(
    private val logger: Logger,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    ioDispatcher: CoroutineDispatcher,
) {
    // Emits null when no banderole should be shown (verified or unknown state).
    val banderoleType: Flow<BanderoleType?> = userAccountInformationDataSource
        .accountVerificationState
        .map {
            // The when has no else branch, so adding an AccountVerificationState constant breaks
            // compilation until it is mapped here.
            when (it) {
                AccountVerificationState.NONE -> BanderoleType.VERIFY_ADDRESS
                AccountVerificationState.PENDING -> BanderoleType.ENTER_CODE
                AccountVerificationState.VERIFIED -> null
                null -> null
            }
        }
        .onStart { logger.d("GetCurrentBanderoleTypeUseCase flow started.") }
        .onCompletion { logger.d("GetCurrentBanderoleTypeUseCase flow completed.") }
        .also { logger.d("GetCurrentBanderoleTypeUseCase returned: ${it?.toString() ?: "Verified User. Display nothing."} ") }
        .flowOn(ioDispatcher)
}
