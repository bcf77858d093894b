/*
 * Accepts an event id and does nothing with it, so an (InboxEventId) -> Unit callback can be
 * supplied whose call has no effect.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

class IgnoreInboxEvent : (InboxEventId) -> Unit {
    override fun invoke(eventId: InboxEventId) {
        //nothing
    }
}
