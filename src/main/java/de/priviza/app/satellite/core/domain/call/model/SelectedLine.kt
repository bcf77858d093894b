/*
 * Pairs a channel with the outgoing number used for a call.
 */
package de.priviza.app.satellite.core.domain.call.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

data class SelectedLine(
    val channelId: ChannelId,
    val outgoingNumber: CallerId.PhoneNumber,
)

/**
 * Uses the given number when it is not null, otherwise the channel's first outgoing number; for
 * example, selectLine(null) picks outgoingNumbers.first().
 */
fun Channel.selectLine(outgoingNumber: CallerId.PhoneNumber?): SelectedLine =
    SelectedLine(
        channelId = id,
        outgoingNumber = outgoingNumber ?: outgoingNumbers.first(),
    )
