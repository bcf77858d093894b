/*
 * Zero-argument handler that passes the id of a CallIncoming event to the AI content click
 * callback.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

class OpenAiContentCallIncoming(
    private val onOpenAIContentClick: (InboxEventId) -> Unit,
    private val event: InboxDetailUiModel,
) : () -> Unit {
    /**
     * Any other InboxDetailUiModel subtype makes the cast throw ClassCastException.
     */
    override fun invoke() {
        onOpenAIContentClick((event as InboxDetailUiModel.CallIncoming).id)
    }
}
