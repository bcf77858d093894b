/*
 * Keys for grouping inbox events by contact, by one message event's id, or by caller id. As data
 * classes, keys with equal contents are equal and hash alike.
 */
package de.priviza.app.satellite.core.domain.event.model.types

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

sealed interface EventGroupKey {

    data class ByContact(val contact: GenericContact) : EventGroupKey

    data class ByTypeMessage(val eventId: InboxEventId) : EventGroupKey
    data class ByCallerId(val callerId: CallerId) : EventGroupKey
}
