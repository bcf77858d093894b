/*
 * Accepts an inbox event id and does nothing with it, returning Unit.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

internal object InboxDetailsEventListCallback5 : Function1<InboxEventId, Unit> {
    override fun invoke(eventId: InboxEventId) {
    }
}
