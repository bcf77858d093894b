package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

/**
 * only an IncomingSMS is valid; a wrong subtype fails inside the callback, not at this cast
 */
class SmsLongClick(
    private val onSmsLongClick: (InboxDetailUiModel.IncomingSMS) -> Unit,
    private val event: InboxDetailUiModel,
) : () -> Unit {
    override fun invoke() {
        // the event is passed on unchecked, as it is already known to be an SMS
        @Suppress("UNCHECKED_CAST")
        (onSmsLongClick as (InboxDetailUiModel) -> Unit)(event)
    }
}
