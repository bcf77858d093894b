/*
 * A function object that takes an inbox event id and returns without acting.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

object ContentEventIdAction16 : (InboxEventId) -> Unit {
    override fun invoke(eventId: InboxEventId) {}
}
