/*
 * Draws a static skeleton of the settings user-information header: a rounded row holding a square
 * avatar block and two text bars, one at 80% and one at 60% width. All three blocks share one
 * animated gradient modifier. Each block clips to rounded corners before that modifier is chained,
 * so the gradient fills only the rounded shape.
 */
package de.priviza.app.satellite.app.settings.overview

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
internal fun LoadingSettingsOverviewUserInformation(modifier: Modifier = Modifier) {
    // The modifier is built once and chained onto every placeholder, so all blocks use the same
    // surface-to-surface2 gradient definition.
    val shimmerBrush = Modifier.animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2)

    // Clipping the outer column rounds the corners of the surface1 row background inside it.
    Column(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // With the avatar's own 8dp padding, the visible avatar starts 16dp from the start
            // edge, matching the 16dp end padding.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Cozy.color.surface1)
                        .padding(start = 8.dp, end = 16.dp, top = 14.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The sp size is converted to dp using both density and font scale, so each bar
                // matches a 19sp text line. At font scale 1 it is 19dp; at 1.3 it is 24.7dp.
                val placeholderHeight = with(LocalDensity.current) { 19.sp.toDp() }

                // Avatar placeholder
                Box(
                    modifier =
                        Modifier
                            .size(48.dp)
                            .padding(8.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .then(shimmerBrush),
                )

                // The weight takes the width left after the avatar. The 42dp minimum equals 19 + 4
                // + 19 at font scale 1, so the height stays fixed even if the bars shrink.
                Column(
                    modifier =
                        Modifier
                            .padding(horizontal = 8.dp)
                            .defaultMinSize(minHeight = 42.dp)
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Clipping before the shimmer keeps the gradient inside the rounded bar.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth(0.8f)
                                .height(placeholderHeight)
                                .clip(RoundedCornerShape(8.dp))
                                .then(shimmerBrush),
                    )
                    // The gap between the two bars.
                    Spacer(modifier = Modifier.height(4.dp))
                    // The shorter second bar, so the two lines look like uneven text.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth(0.6f)
                                .height(placeholderHeight)
                                .clip(RoundedCornerShape(8.dp))
                                .then(shimmerBrush),
                    )
                }
            }
        }
    }
}
