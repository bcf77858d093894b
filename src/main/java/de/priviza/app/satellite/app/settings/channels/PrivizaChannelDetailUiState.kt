package de.priviza.app.satellite.app.settings.channels

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import kotlinx.collections.immutable.ImmutableList
import text.ChannelNameOverride

sealed interface PrivizaChannelDetailUiState {
    data object Initial : PrivizaChannelDetailUiState

    /**
     * The two edit flags are set from the same admin check in PrivizaChannelDetailViewModel, but
     * each gates its own action on screen.
     */
    data class Loaded(
        val channelName: ChannelNameOverride,
        val avatar: Avatar,
        val phoneNumbers: ImmutableList<String>,
        val outgoingNumber: String,
        val canEditChannel: Boolean,
        val canEditReachability: Boolean,
    ) : PrivizaChannelDetailUiState

    data class Error(
        val message: String,
    ) : PrivizaChannelDetailUiState
}
