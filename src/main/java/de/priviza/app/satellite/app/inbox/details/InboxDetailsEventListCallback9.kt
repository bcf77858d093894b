/*
 * Accepts an inbox event id and a Float duration and ignores both.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

internal object InboxDetailsEventListCallback9 : Function2<InboxEventId, Float, Unit> {
    override fun invoke(eventId: InboxEventId, duration: Float) {
    }
}
