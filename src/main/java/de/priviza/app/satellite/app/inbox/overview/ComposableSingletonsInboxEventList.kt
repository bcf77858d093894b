package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition

/**
 * Each lambda here is created once and reused by key instead of being rebuilt on every
 * composition.
 */
internal object `ComposableSingletons$InboxEventListKt` {

    /**
     * The call swipe content of the event rows, one lambda per row type.
     */
    internal val `lambda$880360382`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$_1735919911`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$_152834681`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$_1454957886`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$_1212949254`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$1136327801`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$_171864902`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    internal val `lambda$308352091`: @Composable () -> Unit = @Composable {
        InboxRowCallSwipeContent()
    }

    /**
     * Preview content, shown inside a preview container's column.
     */
    private val `lambda$_8179032`: @Composable ColumnScope.() -> Unit = @Composable {
        // This preview uses EmptyWithOnlyWelcomeEvents around
        // exampleListOfEventWithOneOpenTag, with the picker at End. The other preview uses
        // NoOpenEventsLeft with the picker at Start.
        InboxOverviewContentForPreview(
            InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
                exampleListOfEventWithOneOpenTag,
            ),
            SegmentedPickerPosition.End,
        )
    }
}
