/*
 * A function object taking an inbox event id and a float progress, both ignored.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

object ContentEventIdValueAction17 : (InboxEventId, Float) -> Unit {
    override fun invoke(eventId: InboxEventId, progress: Float) {}
}
