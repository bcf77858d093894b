package de.priviza.app.satellite.core.domain.channel.contract

import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.coroutines.flow.Flow

public interface ChannelDataSource {
    /**
     * The filter decides which channels appear in every emitted set (all without a filter), and the
     * Set drops duplicates.
     */
    public fun getChannels(filter: ((Channel) -> Boolean)? = null): Flow<Set<Channel>>
    public fun getChannelFlow(channelId: ChannelId): Flow<Channel?>
}
