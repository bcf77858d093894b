/*
 * The only user event: a create request carrying the typed name.
 */
package de.priviza.app.satellite.settings.submenus.business.create

sealed interface AddChannelUiEvent {
    data class UserClickedCreateButton(
        val channelName: String,
    ) : AddChannelUiEvent
}
