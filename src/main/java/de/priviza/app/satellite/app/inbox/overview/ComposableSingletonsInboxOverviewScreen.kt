package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInboxOverviewScreen {

    /**
     * The empty state shown below the welcome events.
     */
    internal val emptyWithoutEventsState: @Composable () -> Unit = @Composable {
        InboxEmptyWithoutEventsState()
    }
}
