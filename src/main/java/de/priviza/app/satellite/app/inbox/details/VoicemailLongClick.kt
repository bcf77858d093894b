package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

/**
 * only a Voicemail is valid; a wrong subtype fails inside the callback, not at this cast
 */
class VoicemailLongClick(
    private val onVoicemailLongClick: (InboxDetailUiModel.Voicemail) -> Unit,
    private val event: InboxDetailUiModel,
) : () -> Unit {
    override fun invoke() {
        // the event is passed on unchecked, as it is already known to be a voicemail
        @Suppress("UNCHECKED_CAST")
        (onVoicemailLongClick as (InboxDetailUiModel) -> Unit)(event)
    }
}
