/*
 * Draws a fixed placeholder card for keypoints: a rounded, outlined box holding three grey bars,
 * the last one shorter. It has no state or callbacks and takes only a modifier. Colors come from
 * the Cozy theme, so the card follows whatever surface and outline colors the theme supplies.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun AIEmptyKeypointsPlaceholder(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then full width and 16dp side padding, so the card
    // sits 16dp inside each edge of the space it is given.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Background and border use the same 16dp rounded shape so the fill and the outline line
        // up. The padding comes after them, so it is space inside the card: 16dp at the sides and
        // 24dp above and below the bars.
        Row(
            modifier = Modifier
                .background(
                    color = Cozy.color.surface1,
                    shape = RoundedCornerShape(16.dp),
                )
                .border(
                    width = 1.dp,
                    color = Cozy.color.outlineVariant,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Skeleton bars standing in for keypoint text lines
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The clip comes before the background so the fill is rounded. A 36dp corner on a
                // 16dp tall bar is more than half its height, so each end is a full semicircle.
                Box(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(1f)
                        .clip(RoundedCornerShape(36.dp))
                        .background(color = Cozy.color.surface),
                )
                // The 8dp spacer sets the gap between bars, so the three bars stack to 16 + 8 + 16
                // + 8 + 16 = 64dp.
                Spacer(modifier = Modifier.size(8.dp))
                Box(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(1f)
                        .clip(RoundedCornerShape(36.dp))
                        .background(color = Cozy.color.surface),
                )
                Spacer(modifier = Modifier.size(8.dp))
                // At 0.6 of the column width, this bar is 180dp in a 300dp column, which makes it
                // look like the shorter last line of a paragraph.
                Box(
                    modifier = Modifier
                        .padding(end = 0.dp)
                        .height(16.dp)
                        .fillMaxWidth(0.6f)
                        .clip(RoundedCornerShape(36.dp))
                        .background(color = Cozy.color.surface),
                )
            }
        }
    }
}
