/*
 * Sends a voicemail's transcription to the screen to copy, then records a tracking event.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import kotlinx.coroutines.CoroutineScope

internal class CopyVoicemailTranscriptionAction(
    private val voicemail: InboxDetailUiModel.Voicemail,
    private val viewModel: InboxDetailsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null transcription returns early, so nothing is sent and no event is tracked.
        viewModel._uiCommands.send(
            InboxDetailsScreenUiCommand.CopyText(
                voicemail.transcription ?: return,
            ),
        )
        viewModel.tracking.trackEventDetailsCopyVoicemail()
    }
}
