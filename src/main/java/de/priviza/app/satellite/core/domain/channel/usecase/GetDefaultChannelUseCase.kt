/*
 * Resolves the default channel as one shared hot flow. A channel the user selected wins; with no
 * selection, a channel is picked from the logged-in user's account origin. If the selected channel
 * resolves to null, the selection is cleared and the origin-based pick is used instead. Each stage
 * uses flatMapLatest, so a new upstream value cancels the work for the previous one. The extension
 * getters at the end reduce a channel set to a single channel, one filter per origin.
 */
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
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteBusinessSingle
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteBusinessTeam
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteRetailSingle
import de.priviza.app.satellite.core.domain.channel.helpers.filterSatelliteFreeChannels
import kotlinx.coroutines.flow.map

class GetDefaultChannelUseCase(
    private val logger: Logger,
    private val selectedChannelRepository: SelectedChannelRepository,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val channelDataSource: ChannelDataSource,
    ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Eager sharing starts collecting as soon as the class is built, with or without subscribers.
     * Replay 1 hands late collectors the last resolved channel at once.
     */
    val value =
        selectedChannelRepository
            .userSelectedChannelId
            .flatMapLatest { channelId ->
                if (channelId != null) {
                    // This flow may emit null when the stored id matches no channel. The next
                    // stage turns that null into the fallback, so this branch needs no check of
                    // its own.
                    channelDataSource.getChannelFlow(channelId)
                } else {
                    getDefaultChannelByAccountOrigin()
                }
            }
            .flatMapLatest { channel ->
                if (channel != null) {
                    flowOf(channel)
                } else {
                    // The selection is cleared inside the lambda, so this runs again on every null
                    // emission while the stale id is still stored. The caller gets the
                    // origin-based channel in the meantime.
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

    /**
     * Emits null while no user id is known. Otherwise it emits the channel chosen for the current
     * account origin.
     */
    private fun getDefaultChannelByAccountOrigin(): Flow<Channel?> {
        logger.d("getDefaultConnectionByAccountOrigin(): called.")
        // A change of user id cancels the previous channel and origin collection. Channels and
        // origin are then read again for the new user.
        return getLoginInformationUseCase.userId.flatMapLatest { userId ->
            if (userId == null) {
                logger.w("Could not get all channels of user because login information were null")
                flowOf(null)
            } else {
                // This builds a cold flow without collecting it. Whichever origin branch is picked
                // collects it afresh, so each origin change starts a new channel collection.
                val allChannels = channelDataSource
                    .getChannels()
                    .also { connections ->
                        logger.d("getDefaultChannelByAccountOrigin: found the following available channels: $connections")
                    }
                userAccountInformationDataSource
                    .accountOrigin
                    .also {
                        logger.d("getDefaultChannelByAccountOrigin: $userId has account origin of $it")
                    }
                    .flatMapLatest { userAccountOrigin ->

                        when (userAccountOrigin) {
                            // A null origin is handled like PRIVIZA_ACCOUNT. This when has no else
                            // branch, so any new AccountOrigin value must be added here.
                            AccountOrigin.ORGANISATION_ACCOUNT -> allChannels.getBusinessSingleChannel(logger)

                            // For example, an APP_ACCOUNT user with no retail single channel gets
                            // null here. Because this path has no cleanup, that null reaches the
                            // caller as the default.
                            AccountOrigin.APP_ACCOUNT -> allChannels.getRetailSingleChannel(logger)

                            // use any other channel
                            AccountOrigin.PRIVIZA_ACCOUNT, null -> allChannels.getAnyOtherChannel(logger)

                            // COMPANY_ACCOUNT is the only origin that looks for a team channel;
                            // ORGANISATION_ACCOUNT looks for a single business channel.
                            AccountOrigin.COMPANY_ACCOUNT -> allChannels.getBusinessTeamChannel(logger)
                        }
                    }
                    .also { connection ->
                        logger.d("getDefaultChannelByAccountOrigin: returned channel based on account type: $connection")
                    }
            }
        }
    }
}

/**
 * Each getter maps every upstream set to one channel: the first in the filtered set's iteration
 * order, or null (a missing default) when none is left, as while a logout clears the channels.
 * With several matches, that order decides which one is picked.
 */
internal fun Flow<Set<Channel>>.getBusinessSingleChannel(logger: Logger): Flow<Channel?> =
    filterOnlySatelliteBusinessSingle()
        .map { it.firstOrNull() }
        .also { logger.d("getBusinessSingleChannel: found the following business single channel $it") }

internal fun Flow<Set<Channel>>.getBusinessTeamChannel(logger: Logger): Flow<Channel?> =
    filterOnlySatelliteBusinessTeam()
        .map { it.firstOrNull() }
        .also { logger.d("getBusinessTeamChannel: found the following business team channel: $it") }

internal fun Flow<Set<Channel>>.getRetailSingleChannel(logger: Logger): Flow<Channel?> =
    filterOnlySatelliteRetailSingle()
        .map { it.firstOrNull() }
        .also { logger.d("getRetailSingleChannel: found the following retail single channel: $it") }

/**
 * Used for PRIVIZA_ACCOUNT and a null origin. Given a set {A, B} where both pass the free-channel
 * filter and A comes first, A is emitted; an empty set emits null.
 */
internal fun Flow<Set<Channel>>.getAnyOtherChannel(logger: Logger): Flow<Channel?> =
    filterSatelliteFreeChannels()
        .map { it.firstOrNull() }
        .also { logger.d("getAnyOtherChannel: found the following channel: $it") }
