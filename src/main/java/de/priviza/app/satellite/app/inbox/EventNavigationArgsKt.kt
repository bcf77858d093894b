/*
 * Maps domain contacts and event-group keys to the navigation args an event screen is opened with.
 */
package de.priviza.app.satellite.app.inbox

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey

fun GenericContact.toEventNavigationArgs(): EventNavigationArgs {
    return EventNavigationArgs.Contact(
        contactId = id.value,
        origin = origin,
        phoneNumbers = phoneNumbers.map { phoneNumber -> phoneNumber.number.value }.toSet(),
    )
}

/**
 * Message-type groups give null, as they have no navigation target; caller-ID groups pass through
 * toAnonymousOrCallerIdString.
 */
fun EventGroupKey.toEventNavigationArgs(): EventNavigationArgs? = when (this) {
    is EventGroupKey.ByCallerId -> EventNavigationArgs.CallerId(callerIdString = callerId.toAnonymousOrCallerIdString())
    is EventGroupKey.ByContact -> contact.toEventNavigationArgs()
    is EventGroupKey.ByTypeMessage -> null
}
