/*
 * Captures one event group and acts as a composable no-argument lambda that renders
 * InboxRowOpenDoneSwipeContent for that group when invoked.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext

internal class InboxEventRowContent(private val eventWithContact: InboxEventGroupWithContext) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        InboxRowOpenDoneSwipeContent(eventWithContact)
    }
}
