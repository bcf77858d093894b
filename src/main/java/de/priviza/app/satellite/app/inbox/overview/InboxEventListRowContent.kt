/*
 * Shows the open/done swipe content for one inbox event group by handing it to
 * InboxRowOpenDoneSwipeContent.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

/**
 * Open/done swipe content for [eventWithContact].
 */
@Composable
private fun InboxEventListRowContent(
    eventWithContact: InboxEventGroupWithContext,
) {
    // Any other parameters of InboxRowOpenDoneSwipeContent take their defaults.
    InboxRowOpenDoneSwipeContent(
        event = eventWithContact
    )
}
