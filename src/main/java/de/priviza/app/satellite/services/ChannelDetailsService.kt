/*
 * Works out whether the signed-in user is an admin of one channel, and emits a new answer whenever
 * the user id or the channel list changes.
 */
package de.priviza.app.satellite.services

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ChannelDetailsService(
    channelDataRepository: ChannelDataRepository,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val channelId: String,
    private val logger: Logger,
) {

    /**
     * combine waits for both flows to emit, then runs this block again on each new value from
     * either flow. A missing channel, a signed-out user or a user who is not a member each give
     * false.
     */
    val isUserAdmin: Flow<Boolean> = combine(
        getLoginInformationUseCase.userId,
        channelDataRepository.allChannels
    ) { userId, channels ->

        val currentUserId = userId?.id

        val channel = channels.find { it.channelId == channelId }
        if (channel == null) {
            logger.w("Channel with id $channelId not found.")
            return@combine false
        }

        // The channel lookup comes before this check, so a missing channel is still logged while
        // no user is signed in.
        if (currentUserId == null) {
            return@combine false
        }

        val member = channel.members.find {
            it.id == currentUserId
        }
        if (member == null) {
            logger.i("current user $currentUserId is not part of channel $channelId. Return false for isUserAdmin")
            return@combine false
        }

        member.admin
    }
}
