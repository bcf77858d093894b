package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class GetDefaultChannelUseCase(
    private val logger: Logger,
    private val selectedChannelRepository: SelectedChannelRepository,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val channelDataSource: ChannelDataSource,
    ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Hot shared flow that starts eagerly in its own scope on ioDispatcher and runs for the life
     * of this object. replay = 1 gives late collectors the latest channel. flatMapLatest drops the
     * previous channel flow whenever the selected id changes, and distinctUntilChanged stops a
     * repeated channel when both paths resolve to the same one.
     */
    val value =
        selectedChannelRepository
            .getUserSelectedChannelId()
            .flatMapLatest { channelId ->
                if (channelId != null) {
                    channelDataSource.getChannelFlow(channelId)
                } else {
                    getDefaultChannelByAccountOrigin()
                }
            }
            .flatMapLatest { channel ->
                if (channel != null) {
                    flowOf(channel)
                } else {
                    // A null default from the first step also lands here, so a missing default
                    // clears the selection and queries the fallback a second time.
                    logger.w("Did not find information for telephony connection. This can occur, when the logged in user was removed from a channel, which was set as default telephony connection.")
                    // the selected channel is no longer available, fall back to the default one
                    selectedChannelRepository.clearUserSelectedChannel()
                    getDefaultChannelByAccountOrigin()
                }
            }
            .distinctUntilChanged()
            .also {
                logger.d("returning default connection $it")
            }
            .onStart {
                logger.d("GetDefaultChannelUseCase called")
            }
            .shareIn(CoroutineScope(ioDispatcher), SharingStarted.Eagerly, replay = 1)

    private fun getDefaultChannelByAccountOrigin(): Flow<Channel?> {
        logger.d("getDefaultConnectionByAccountOrigin(): called.")
        // This is re-evaluated for each user id and emits null while no user is logged in.
        return getLoginInformationUseCase.getUserId().flatMapLatest { userId ->
            if (userId == null) {
                logger.w("Could not get all channels of user because login information were null")
                flowOf(null)
            } else {
                // This is built once per user id and shared by every account-origin branch below.
                val allChannels = channelDataSource
                    .getAllChannels()
                    .also { connections ->
                        logger.d("getDefaultChannelByAccountOrigin: found the following available channels: $connections")
                    }
                userAccountInformationDataSource
                    .getAccountOrigin()
                    .also {
                        logger.d("getDefaultChannelByAccountOrigin: $userId has account origin of $it")
                    }
                    .flatMapLatest { userAccountOrigin ->

                        when (userAccountOrigin) {
                            // A null origin is handled like PRIVIZA_ACCOUNT. This when has no else
                            // branch, so any new AccountOrigin value must be added here.
                            AccountOrigin.ORGANISATION_ACCOUNT -> getBusinessSingleChannel(allChannels, logger)

                            AccountOrigin.APP_ACCOUNT -> getRetailSingleChannel(allChannels, logger)

                            // use any other channel
                            AccountOrigin.PRIVIZA_ACCOUNT, null -> getAnyOtherChannel(allChannels, logger)

                            AccountOrigin.COMPANY_ACCOUNT -> getBusinessTeamChannel(allChannels, logger)
                        }
                    }
                    .also { connection ->
                        logger.d("getDefaultChannelByAccountOrigin: returned channel based on account type: $connection")
                    }
            }
        }
    }
}
