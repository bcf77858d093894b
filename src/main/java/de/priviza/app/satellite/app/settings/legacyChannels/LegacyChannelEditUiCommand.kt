/*
 * Closed set of one-off commands for a channel edit screen; only the leave-dialog command carries
 * data, the channel's name.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

sealed interface LegacyChannelEditUiCommand {
    data object DismissChannelView : LegacyChannelEditUiCommand

    data object ShowSetNewNameFailed : LegacyChannelEditUiCommand

    data object ShowSetActiveChannelFailed : LegacyChannelEditUiCommand

    data class OpenLeaveChannelDialog(val channelName: String) : LegacyChannelEditUiCommand
}
