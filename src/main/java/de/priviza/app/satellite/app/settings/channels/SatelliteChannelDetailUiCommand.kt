/*
 * One-shot commands the channel detail screen reacts to, such as showing a message or opening the
 * invitation sheet.
 */
package de.priviza.app.satellite.app.settings.channels

sealed interface SatelliteChannelDetailUiCommand {
    data object OpenMaximumMemberCountReachedMessage : SatelliteChannelDetailUiCommand

    data object OpenMemberInvitationBottomSheet : SatelliteChannelDetailUiCommand

    /** Emitted when changing the DND state failed. */
    data object DndStateChangeFailed : SatelliteChannelDetailUiCommand
}
