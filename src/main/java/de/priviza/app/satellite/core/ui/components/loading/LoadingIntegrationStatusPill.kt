/*
 * A loading placeholder for an integration's status pill: a row holding a 2dp spacer followed by a
 * pill-shaped box. The pill has a solid Cozy.color.surface1 background, and an inner box inside it
 * is filled by animatedGradientBackground between Cozy.color.surface and Cozy.color.surface2.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingIntegrationStatusPill(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier.width(2.dp),
        )
        // The padding comes after height and width, so the border and background draw only in the
        // lower 70dp by 19dp area, below an empty 4dp strip. The border uses the same colour as
        // the background, so it does not stand out.
        Box(
            modifier = Modifier
                .height(23.dp)
                .width(70.dp)
                .padding(top = 4.dp)
                .border(
                    1.dp,
                    Cozy.color.surface1,
                    RoundedCornerShape(4.dp),
                )
                .background(
                    Cozy.color.surface1,
                    RoundedCornerShape(4.dp),
                ),
        ) {
            // The padding is applied before the fill modifiers, so the gradient covers 70 - 5.5 -
            // 7 = 57.5dp by 19 - 3.5 - 2.9 = 12.6dp. Clip follows the padding, so the 4dp rounding
            // applies to that inner area.
            Box(
                modifier = Modifier
                    .padding(start = 5.5.dp, top = 3.5.dp, end = 7.dp, bottom = 2.9.dp)
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(4.dp))
                    .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
            )
        }
    }
}
