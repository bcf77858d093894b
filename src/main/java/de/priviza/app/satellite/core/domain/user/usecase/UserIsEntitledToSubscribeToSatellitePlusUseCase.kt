/*
 * Exposes a flow telling whether the user's account may subscribe to Satellite Plus, derived from
 * the account origin that the data source publishes. Each origin is mapped to a Boolean, and start
 * and completion of every collection are logged, with all of it running on ioDispatcher.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UserIsEntitledToSubscribeToSatellitePlusUseCase(
    private val logger: Logger,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    ioDispatcher: CoroutineDispatcher,
) {
    init {
        logger.v("UserIsEntitledToSubscribeToSatellitePlusUseCase initialized.")
    }

    /**
     * Built once per instance, but the result is a cold Flow, so the mapping and the start and
     * completion logs run anew for each collector; flowOn moves everything above it onto
     * ioDispatcher.
     */
    val isEntitled: Flow<Boolean?> =
        userAccountInformationDataSource
            .accountOrigin
            .also { accountOrigin ->
                logger.v("UserIsEntitledToSubscribeToSatellitePlusUseCase getAccountOrigin $accountOrigin as source")
            }.map { accountOrigin ->
                when (accountOrigin) {
                    // A null origin counts as entitled, so an unknown origin yields true.
                    null -> {
                        true
                    }

                    // Accounts from an organisation, a company or Priviza itself are not entitled
                    // to subscribe.
                    AccountOrigin.ORGANISATION_ACCOUNT,
                    AccountOrigin.COMPANY_ACCOUNT,
                    AccountOrigin.PRIVIZA_ACCOUNT,
                    -> {
                        false
                    }

                    // Only app accounts, plus the null case above, yield true. Because the when is
                    // used as a value, any new origin must get a branch here.
                    AccountOrigin.APP_ACCOUNT -> {
                        true
                    }
                }
            }.also { isEntitled ->
                logger.d("UserIsEntitledToSubscribeToSatellitePlusUseCase isEntitled: $isEntitled")
            }.onStart {
                // Logged once per collection, before upstream values are requested.
                logger.v("UserIsEntitledToSubscribeToSatellitePlusUseCase started.")
            }.onCompletion {
                logger.v("UserIsEntitledToSubscribeToSatellitePlusUseCase completed.")
            }.flowOn(ioDispatcher)
}
