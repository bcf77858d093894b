/*
 * Implements () -> Unit so it can be passed as a zero-argument click handler; calling it forwards
 * the voicemail's id to the error callback.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

class AudioPlayerErrorClick(
    private val onAudioPlayerErrorClick: (InboxEventId) -> Unit,
    private val event: InboxDetailUiModel,
) : () -> Unit {
    /**
     * Requires event to be a Voicemail, otherwise the cast throws ClassCastException.
     */
    override fun invoke() {
        onAudioPlayerErrorClick((event as InboxDetailUiModel.Voicemail).id)
    }
}
