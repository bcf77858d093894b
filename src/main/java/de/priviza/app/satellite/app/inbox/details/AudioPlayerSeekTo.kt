/*
 * Implements (Float) -> Unit; each progress value it receives goes unchanged, together with the
 * voicemail's id, to the seek callback.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

class AudioPlayerSeekTo(
    private val onAudioPlayerSeekTo: (InboxEventId, Float) -> Unit,
    private val event: InboxDetailUiModel,
) : (Float) -> Unit {
    /**
     * The cast throws ClassCastException unless event is a Voicemail; progress is not
     * range-checked here.
     */
    override fun invoke(progress: Float) {
        onAudioPlayerSeekTo((event as InboxDetailUiModel.Voicemail).id, progress)
    }
}
