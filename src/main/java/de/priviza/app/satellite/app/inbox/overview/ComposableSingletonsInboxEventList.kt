/*
 * Keeps one stored lambda per event row type for the content behind a swiped row. All eight wrap
 * InboxRowCallSwipeContent, so each row type, including SMS and voicemail, renders the same call
 * swipe content. A preview with a ColumnScope receiver shows the overview with only welcome
 * events, built from an example list with one open tag.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition

internal object ComposableSingletonsInboxEventList {

    /**
     * The call swipe content of the event rows, one lambda per row type.
     */
    internal val callIncomingMissedSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val callIncomingTransferredSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val callOutgoingSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val callOutgoingFailedSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val callOutgoingNotAnsweredSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    /**
     * SMS rows also use the call swipe content, not a separate one.
     */
    internal val smsSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val voicemailSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val callIncomingSwipeContent: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    /**
     * Preview content, shown inside a preview container's column.
     */
    private val preview: @Composable ColumnScope.() -> Unit = @Composable {
        // The picker is set to its end position here, unlike the no-open-events preview, which
        // uses the start position.
        InboxOverviewContentForPreview(
            InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
                exampleListOfEventWithOneOpenTag,
            ),
            SegmentedPickerPosition.End,
        )
    }
}
