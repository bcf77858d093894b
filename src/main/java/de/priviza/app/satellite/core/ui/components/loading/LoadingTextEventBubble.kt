/*
 * Shows a skeleton of a text message bubble while content loads: a short heading bar above three
 * body bars of uneven width, each shimmering through animatedGradientBackground between two theme
 * surface colors. The outer Box spans the width but keeps 48dp free at the end, and the rounded
 * Row paints the bubble background around the placeholder column.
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
import androidx.compose.foundation.layout.width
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
fun LoadingTextEventBubble(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .background(Cozy.color.surface1, RoundedCornerShape(16.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Placeholder line heights match the text sizes they stand in for
            val headingHeight = with(LocalDensity.current) { 12.sp.toDp() }
            // Converting through LocalDensity makes the bars follow the user's font scale: at a
            // scale of 1.3, 12sp becomes 15.6dp and 14sp becomes 18.2dp.
            val bodyHeight = with(LocalDensity.current) { 14.sp.toDp() }
            val sideSpacing = 8.dp
            val innerSpacing = 4.dp
            // The bars and spacers stack to 54 × fontScale + 16 dp, which is 70dp at scale 1, so
            // the 42dp minimum height only takes effect below a font scale of about 0.48.
            Column(
                modifier = Modifier
                    .padding(horizontal = sideSpacing)
                    .defaultMinSize(minHeight = 42.dp)
            ) {
                // The 8dp corner radius is more than half of each bar's height at normal font
                // scale, so the bars get fully rounded ends.
                Box(
                    Modifier
                        .width(40.dp)
                        .height(headingHeight)
                        .clip(RoundedCornerShape(sideSpacing))
                        .animatedGradientBackground(defaultColor = Cozy.color.surface, highlightColor = Cozy.color.surface2)
                )
                Spacer(Modifier.height(8.dp))
                // Body widths are fractions of the width the Row offers the column, and 90%, 100%
                // and 45% give a ragged edge like wrapped text.
                Box(
                    Modifier
                        .fillMaxWidth(0.9f)
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(sideSpacing))
                        .animatedGradientBackground(defaultColor = Cozy.color.surface, highlightColor = Cozy.color.surface2)
                )
                Spacer(Modifier.height(innerSpacing))
                Box(
                    Modifier
                        .fillMaxWidth(1f)
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(sideSpacing))
                        .animatedGradientBackground(defaultColor = Cozy.color.surface, highlightColor = Cozy.color.surface2)
                )
                Spacer(Modifier.height(innerSpacing))
                // The last bar is the shortest, so the stack ends like the final line of a
                // paragraph.
                Box(
                    Modifier
                        .fillMaxWidth(0.45f)
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(sideSpacing))
                        .animatedGradientBackground(defaultColor = Cozy.color.surface, highlightColor = Cozy.color.surface2)
                )
            }
        }
    }
}
