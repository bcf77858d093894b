/*
 * Draws a placeholder for the event details screen while its data loads: a call event bubble
 * placeholder, then four placeholder data rows grouped under it, stacked top to bottom with fixed
 * gaps.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.loading.LoadingCallEventBubble
import de.priviza.app.satellite.core.ui.components.loading.LoadingDataRow

@Composable
fun EventDetailsLoadingState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 24 dp gap sits above the bubble and a 16 dp gap below it; the outer column's 16 dp
        // side padding applies to both parts.
        Spacer(Modifier.height(24.dp))
        LoadingCallEventBubble()
        Spacer(Modifier.height(16.dp))
        // This column clips all four rows to 8 dp rounded corners as one block, so they read as a
        // single card.
        Column(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoadingDataRow()
            LoadingDataRow()
            LoadingDataRow()
            LoadingDataRow()
        }
    }
}
