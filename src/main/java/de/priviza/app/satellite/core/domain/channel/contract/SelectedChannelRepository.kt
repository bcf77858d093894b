/*
 * Stores the user's chosen ChannelId and exposes it as a Flow that may carry null; suspending
 * methods set or clear the choice.
 */
package de.priviza.app.satellite.core.domain.channel.contract

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.coroutines.flow.Flow

public interface SelectedChannelRepository {
    public val userSelectedChannelId: Flow<ChannelId?>
    public suspend fun clearUserSelectedChannel()
    public suspend fun setUserSelectedChannel(id: ChannelId)
    public suspend fun deleteData()
}
