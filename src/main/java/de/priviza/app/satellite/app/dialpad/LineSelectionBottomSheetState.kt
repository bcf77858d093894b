/*
 * UI state for the line selection sheet; a null allChannels renders no items.
 */
package de.priviza.app.satellite.app.dialpad

data class LineSelectionBottomSheetState(
    val allChannels: List<ChannelLineSelectionViewData>? = null,
)
