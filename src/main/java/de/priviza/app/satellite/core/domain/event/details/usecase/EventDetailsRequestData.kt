/*
 * Groups the inputs for building event details into one value: the channel, a user id that may be
 * absent, and contacts keyed by phone number.
 */
package de.priviza.app.satellite.core.domain.event.details.usecase

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.user.model.UserId

internal data class EventDetailsRequestData(
    val channelId: ChannelId,
    val userId: UserId?,
    val numberToContact: Map<CallerId.PhoneNumber, GenericContact>,
)
