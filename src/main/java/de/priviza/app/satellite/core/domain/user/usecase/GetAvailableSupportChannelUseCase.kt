/*
 * Builds the list of support channels a user may use from the beta feature toggle, the account
 * origin and the chat bot configuration setting. The list is rebuilt whenever the toggle or the
 * origin emits. Each result is ordered as ticket channel, then BOT, then BETA_TICKET, and entries
 * that do not apply are left out. Start and completion are logged, and the upstream work runs on
 * the injected IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.SupportChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class GetAvailableSupportChannelUseCase(
    private val logger: Logger,
    private val configurationDataSource: ConfigurationDataSource,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    ioDispatcher: CoroutineDispatcher,
    featureToggleDataSource: FeatureToggleDataSource,
) {
    val supportChannels: Flow<List<SupportChannel>> =
        combine(
                featureToggleDataSource.hasAndroidBeta,
                userAccountInformationDataSource.accountOrigin,
            ) { hasAndroidBetaFlag, accountOrigin ->
                logger.d("GetAvailableSupportChannelUseCase called")
                // This setting is read as a plain value inside the transform, so a change to it
                // alone produces no new list until one of the two combined flows emits.
                val isSupportChatBotEnabled = configurationDataSource.isSupportChatBotEnabled

                // Origins other than the three listed give null here; that null is added to the
                // list and then removed by filterNotNull below.
                val ticketChannel =
                    when (accountOrigin) {
                        AccountOrigin.ORGANISATION_ACCOUNT,
                        AccountOrigin.COMPANY_ACCOUNT, -> SupportChannel.BUSINESS_TICKET
                        AccountOrigin.PRIVIZA_ACCOUNT -> SupportChannel.PRIVIZA_TICKET
                        else -> null
                    }

                // Example: a COMPANY_ACCOUNT with the bot enabled on a beta build yields
                // BUSINESS_TICKET, BOT, BETA_TICKET. An unlisted origin with the bot off and no
                // beta flag yields an empty list.
                buildList {
                        add(ticketChannel)

                        // PRIVIZA_ACCOUNT users never get BOT, even when the chat bot is enabled.
                        if (isSupportChatBotEnabled && accountOrigin != AccountOrigin.PRIVIZA_ACCOUNT) {
                            logger.d(
                                "user is eligible for chat support, since the support chat bot is enabled."
                            )
                            add(SupportChannel.BOT)
                        } else {
                            logger.d(
                                "user is not eligible for chat support, since the support chat bot is disabled or the user is a brandco account."
                            )
                        }

                        // This check depends only on the toggle, so it applies to every origin,
                        // including origins with no ticket channel.
                        if (hasAndroidBetaFlag) {
                            logger.d(
                                "user is eligible for beta ticket support, since this is a beta build."
                            )
                            add(SupportChannel.BETA_TICKET)
                        } else {
                            logger.d(
                                "user is not eligible for beta ticket support, since this is not a beta account."
                            )
                        }
                    }
                    .filterNotNull()
                    .distinct()
            }
            .onStart { logger.d("flow started.") }
            .onCompletion { logger.d("flow completed.") }
            .also { logger.d("returned $it") }
            .flowOn(ioDispatcher)
}
