/*
 * Screen states for a satellite channel's detail view: Initial before any data arrives, Loaded
 * with the name, numbers, current user, members, opening hours, announcement and do-not-disturb
 * status, or Error with a message.
 */
package de.priviza.app.satellite.app.settings.channels

import de.priviza.app.satellite.core.domain.channel.model.Member
import kotlinx.collections.immutable.ImmutableList
import text.ChannelNameOverride

sealed interface SatelliteChannelDetailUiState {
    data object Initial : SatelliteChannelDetailUiState

    data class Loaded(
        val channelName: String,
        val phoneNumbers: ImmutableList<String>,
        val outgoingNumber: String,
        val currentUser: Member,
        val members: ImmutableList<Member>,
        val openingHours: ChannelNameOverride,
        val activeAnnouncement: ChannelNameOverride,
        val isDndActive: DndStatus,
    ) : SatelliteChannelDetailUiState

    data class Error(
        val message: String,
    ) : SatelliteChannelDetailUiState
}
