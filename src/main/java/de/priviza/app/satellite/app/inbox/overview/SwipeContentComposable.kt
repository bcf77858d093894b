/*
 * Composable lambda object that renders InboxRowOpenDoneSwipeContent for one stored event group,
 * so it can be passed wherever a @Composable () -> Unit is expected.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class SwipeContentComposable(
    private val eventWithContact: InboxEventGroupWithContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxRowOpenDoneSwipeContent(eventWithContact)
    }
}
