/*
 * Draws a loading skeleton for an event list row: a full-width surface1 row with a square on the
 * left, two stacked bars in the middle and a short bar at the top right, all filled through one
 * shared gradient modifier. The row leaves a 2dp strip below it.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingEventRow(modifier: Modifier = Modifier) {
    // Placeholder height matching the text line height
    val textHeight = LocalDensity.current.run { 19.sp.toDp() }
    // This modifier is built once and attached with then after each clip, so every shape reuses
    // the same modifier inside its own rounded corners.
    val gradientBackground = Modifier
        .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2)
    Column(modifier = Modifier) {
        // The bottom padding comes before the caller's modifier, so the 2dp strip lies outside
        // anything the caller adds and the row's background does not paint it.
        Box(
            modifier = Modifier
                .padding(bottom = 2.dp)
                .then(modifier),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Cozy.color.surface1)
                    .padding(start = 8.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 8dp padding comes before clip and gradient, so only a 24dp square is drawn
                // inside the 40dp slot.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .then(gradientBackground),
                )
                // weight(1f) gives this column all the width left after the two 40dp boxes. At
                // font scale 1.0 the bars and spacer total 19 + 4 + 19 = 42dp, which is exactly
                // the minimum height, so the row is 14 + 42 + 14 = 70dp tall.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .defaultMinSize(minHeight = 42.dp)
                        .weight(1f),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.80f)
                            .height(textHeight)
                            .clip(RoundedCornerShape(8.dp))
                            .then(gradientBackground),
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.60f)
                            .height(textHeight)
                            .clip(RoundedCornerShape(8.dp))
                            .then(gradientBackground),
                    )
                }
                // This box is aligned to the top of the row instead of centered, and it is as tall
                // as one text bar.
                Box(
                    modifier = Modifier
                        .size(40.dp, textHeight)
                        .align(Alignment.Top)
                        .clip(RoundedCornerShape(8.dp))
                        .then(gradientBackground),
                )
            }
        }
    }
}
