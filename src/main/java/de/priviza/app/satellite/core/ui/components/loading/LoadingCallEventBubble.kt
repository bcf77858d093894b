/*
 * Draws a loading skeleton for a call event bubble: a rounded surface1 card holding a 24dp square
 * and two stacked bars, each filled by animatedGradientBackground between Cozy.color.surface and
 * Cozy.color.surface2. The sizes argument sets only the bar widths, and the bar heights come from
 * sp values, so they follow the user's font scale.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
fun LoadingCallEventBubble(
    modifier: Modifier = Modifier,
    sizes: LoadingEventBubbleSizes = LoadingEventBubbleSizes.NORMAL,
) {
    // The when must cover every LoadingEventBubbleSizes constant, so adding a constant to the enum
    // stops this file from compiling until the constant gets a width here.
    val width = when (sizes) {
        LoadingEventBubbleSizes.NORMAL -> 120.dp
        LoadingEventBubbleSizes.SMALL -> 96.dp
    }
    // Placeholder heights matching the text line heights
    val textHeight = LocalDensity.current.run { 16.sp.toDp() }
    // Converted through LocalDensity, so at font scale 1.0 the bars are 16dp and 14dp tall, and at
    // 1.3 they are about 20.8dp and 18.2dp.
    val secondTextHeight = LocalDensity.current.run { 14.sp.toDp() }

    // The caller's modifier goes on this outer Box, so it sizes or places the card from outside
    // and does not change the Row's background or padding.
    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .background(
                    color = Cozy.color.surface1,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
            )
            // At font scale 1.0 the bars and spacer add up to 16 + 4 + 14 = 34dp, so the 42dp
            // minimum sets the height, and the card is 42 + 2 * 12 = 66dp tall.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .defaultMinSize(minHeight = 42.dp),
            ) {
                Box(
                    modifier = Modifier
                        .width(width)
                        .height(textHeight)
                        .clip(RoundedCornerShape(8.dp))
                        .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // This bar is 40dp wider than the first: 160dp for NORMAL and 136dp for SMALL,
                // which makes a NORMAL card 12 + 24 + 8 + 160 + 8 + 12 = 224dp wide.
                Box(
                    modifier = Modifier
                        .width(width + 40.dp)
                        .height(secondTextHeight)
                        .clip(RoundedCornerShape(8.dp))
                        .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
                )
            }
        }
    }
}
