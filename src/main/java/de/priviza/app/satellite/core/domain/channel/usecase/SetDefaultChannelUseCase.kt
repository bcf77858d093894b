/*
 * Stores the given channel id as the user's selected channel by handing it straight to the
 * selected-channel repository.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

class SetDefaultChannelUseCase(
    private val selectedChannelRepository: SelectedChannelRepository
) {
    /**
     * Suspends until the repository call returns; any exception it throws reaches the caller
     * unchanged.
     */
    suspend operator fun invoke(channelId: ChannelId) {
        selectedChannelRepository.setUserSelectedChannel(channelId)
    }
}
