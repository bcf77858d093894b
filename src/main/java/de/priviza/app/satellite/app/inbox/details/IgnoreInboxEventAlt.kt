/*
 * Same as IgnoreInboxEvent: accepts an event id and performs no action, so it fits any
 * (InboxEventId) -> Unit parameter.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

class IgnoreInboxEventAlt : (InboxEventId) -> Unit {
	override fun invoke(eventId: InboxEventId) {
		//nothing
	}
}
