/*
 * Screen state; the activity reacts only to Loading, which shows the create button as loading.
 */
package de.priviza.app.satellite.settings.submenus.business.create

sealed interface AddChannelActivityUiState {
    object Idling : AddChannelActivityUiState
    data class Loading(
        val channelName: String,
    ) : AddChannelActivityUiState
}
