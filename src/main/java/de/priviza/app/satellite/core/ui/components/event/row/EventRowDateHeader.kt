/*
 * Shows a single-line section label as a full-width heading strip on the surface color, with more
 * space above the label than below it.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun EventRowDateHeader(section: String, modifier: Modifier = Modifier) {
    // Bottom padding is 8dp against 16dp on the other sides, so the label sits closer to the
    // content that follows it.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(Cozy.color.surface)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With maxLines set to 1, a long section text stays on one line and the header keeps its
        // height.
        Text(
            text = section,
            color = Cozy.color.onSurfaceVariant,
            maxLines = 1,
            style = Cozy.typo.bodySmall,
        )
    }
}
