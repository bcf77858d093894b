/*
 * Passes a channel's flow straight through from ChannelDataSource, without logging or a dispatcher
 * switch.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.coroutines.flow.Flow

class GetChannelDetailsUseCase(
    private val channelDataSource: ChannelDataSource,
) {
    /**
     * Upstream work runs in the collector's own context. A null value means no channel was found.
     */
    fun get(channelId: ChannelId): Flow<Channel?> {
        return channelDataSource.getChannelFlow(channelId)
    }
}
