/*
 * Composable function object that, when invoked, renders InboxRowOpenDoneSwipeContent for the
 * event group given at construction and holds no other state.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class InboxRowSwipeContent(
    private val eventWithContact: InboxEventGroupWithContext,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        InboxRowOpenDoneSwipeContent(
            eventWithContact
        )
    }
}
