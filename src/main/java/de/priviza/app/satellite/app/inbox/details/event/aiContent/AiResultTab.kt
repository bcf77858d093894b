/*
 * Picks which AI-content view to show for a recording based on its state, defaulting to the
 * failure screen whenever there is no usable result. Only a Ready recording with content reaches
 * EventAIContentView, and the copy and share tracking callbacks are passed to it unchanged.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.domain.event.model.types.RecordingState

@Composable
fun AiResultTab(
    recording: Recording?,
    trackCopyCallAiContentKeyPoints: () -> Unit = {},
    trackShareCallAiContentKeyPoints: () -> Unit = {},
) {
    // A missing recording is shown the same way as a failed one, and the early return skips the
    // state dispatch below.
    if (recording == null) {
        AIContentProcessingFailedBox()
        return
    }

    when (recording.state) {
        RecordingState.Recording, RecordingState.Processing -> AIContentIsInProcessingBox()
        RecordingState.Ready -> {
            // Ready with no content gets its own empty-result view rather than an empty
            // EventAIContentView.
            if (recording.isReadyButEmpty) {
                AIContentEmptyResultBox()
            } else {
                // Only this branch adds a scroll container here, because the failure box shown in
                // the other branches already scrolls itself.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                ) {
                    EventAIContentView(
                        recording,
                        onCopy = trackCopyCallAiContentKeyPoints,
                        onShare = trackShareCallAiContentKeyPoints,
                    )
                }
            }
        }
        RecordingState.Failed -> AIContentProcessingFailedBox()
        // The state itself can be null, and that case also falls back to the failure view.
        null -> AIContentProcessingFailedBox()
    }
}
