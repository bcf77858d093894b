/*
 * Crossfades the open/done swipe button whenever the group's containsEventsWithOpenTasks flag
 * changes, passing that Boolean as the target state to the shared openDoneSwipeButton content.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.ui.components.animations.Crossfade

@Composable
fun InboxRowOpenDoneSwipeContent(event: InboxEventGroupWithContext) {
    Crossfade(
        targetState = event.containsEventsWithOpenTasks,
        content = ComposableSingletonsInboxRowOpenDoneSwipeContent.openDoneSwipeButton,
    )
}
