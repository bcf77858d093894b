/*
 * Expands each channel into one selection entry per outgoing number and maps a chosen entry back
 * to the line passed when starting a call.
 */
package de.priviza.app.satellite.app.dialpad

import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.selectLine
import de.priviza.app.satellite.core.domain.channel.model.Channel

internal fun ChannelLineSelectionViewData.toSelectedLine(): SelectedLine? =
    this.connection.selectLine(
        outgoingNumber = this.outgoingNumber,
    )

/**
 * A channel without outgoing numbers yields an empty list, so it offers no entries.
 */
internal fun Channel.toViewData(): List<ChannelLineSelectionViewData> =
    this.outgoingNumbers.map {
        ChannelLineSelectionViewData(
            connection = this,
            outgoingNumber = it,
        )
    }
