package de.priviza.app.satellite.app.dialpad

/**
 * State of the selectable outgoing lines.
 *
 * @property activeLine The currently selected line, or null if none is selected.
 * @property allChannels The list of available lines, or null.
 * @property isChannelSelectable Whether the selected line can be changed.
 * @property isDropdownVisible Whether the selection dropdown is visible.
 */
data class ChannelsState(
    val activeLine: ChannelLineSelectionViewData? = null,
    val allChannels: List<ChannelLineSelectionViewData>? = null,
    val isChannelSelectable: Boolean = false,
    val isDropdownVisible: Boolean = false
) {
}
