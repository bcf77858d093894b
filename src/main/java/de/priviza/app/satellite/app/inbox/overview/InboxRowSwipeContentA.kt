/*
 * Captures one inbox event group so the open/done swipe background for it can be passed around as
 * a plain composable lambda.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

private class InboxRowSwipeContentA(
    private val eventWithContact: InboxEventGroupWithContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxRowOpenDoneSwipeContent(event = eventWithContact)
    }
}
