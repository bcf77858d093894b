/*
 * Zero-argument handler that passes the id of a CallIncomingMissed event to the navigation
 * callback for event details.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

class NavigateCallIncomingMissed(
    private val navigateToEventDetails: (InboxEventId) -> Unit,
    private val event: InboxDetailUiModel,
) : () -> Unit {
    /**
     * Any other InboxDetailUiModel subtype makes the cast throw ClassCastException.
     */
    override fun invoke() {
        navigateToEventDetails((event as InboxDetailUiModel.CallIncomingMissed).id)
    }
}
