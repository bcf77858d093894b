/*
 * Holds composable lambdas as object properties, so each is created once. They are a divider in
 * the theme's outlineVariant colour, four empty slot lambdas, and a preview body that renders
 * EventDetailsTabView for DETAILS and then AI_RESULTS, 32 dp apart, with no-op callbacks.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

object ComposableSingletonsEventDetailsTabView {

    internal val divider: @Composable () -> Unit = {
        HorizontalDivider(color = Cozy.color.outlineVariant)
    }

    /**
     * Empty content for the third argument of the DETAILS preview call, so nothing renders in that
     * position; the other three empty slots fill the matching positions.
     */
    private val detailsPreviewFirstSlot: @Composable () -> Unit = {
    }

    private val detailsPreviewSecondSlot: @Composable () -> Unit = {
    }

    private val aiResultsPreviewFirstSlot: @Composable () -> Unit = {
    }

    private val aiResultsPreviewSecondSlot: @Composable () -> Unit = {
    }

    // Preview content showing both tabs stacked
    private val previewContent: @Composable ColumnScope.() -> Unit = {
        EventDetailsTabView(
            EventDetailsTab.DETAILS,
            {},
            detailsPreviewFirstSlot,
            detailsPreviewSecondSlot,
            {}
        )
        Spacer(Modifier.height(32.dp))
        EventDetailsTabView(
            EventDetailsTab.AI_RESULTS,
            {},
            aiResultsPreviewFirstSlot,
            aiResultsPreviewSecondSlot,
            {}
        )
    }
}
