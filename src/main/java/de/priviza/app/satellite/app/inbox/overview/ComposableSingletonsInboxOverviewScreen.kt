package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$InboxOverviewScreenKt` {

    /**
     * The empty state shown below the welcome events.
     */
    internal val `lambda$1171170184`: @Composable () -> Unit = @Composable {
        InboxEmptyWithoutEventsState()
    }
}
