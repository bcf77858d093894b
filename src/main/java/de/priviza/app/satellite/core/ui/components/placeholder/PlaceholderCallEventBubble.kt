/*
 * Lays out the skeleton of a call-event bubble: a padded rounded card with a small square slot and
 * a column of two text-height slots. The size variant sets only the first slot's width, and the
 * second slot is always 40dp wider. Slot heights follow the current font scale.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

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

import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Placeholder ui for call event bubble
 *
 * @param modifier Modifier to be applied to the Box
 * @param sizes size variants defined in [PlaceholderEventBubbleSizes]
 * @param alpha alpha of placeholder default is 1.0
 */
@Composable
public fun PlaceholderCallEventBubble(
    modifier: Modifier = Modifier,
    sizes: PlaceholderEventBubbleSizes = PlaceholderEventBubbleSizes.NORMAL,
    alpha: Float = 1f,
) {
    // NORMAL gives 120dp and SMALL 96dp. The 12dp card padding, the 24dp square and 8dp column
    // padding per side are added to the 160dp or 136dp second slot, so the card is 224dp or 200dp
    // wide.
    val textSize =
        when (sizes) {
            PlaceholderEventBubbleSizes.NORMAL -> 120.dp
            PlaceholderEventBubbleSizes.SMALL -> 96.dp
        }

    val avatarSize = 24.dp
    val avatarCorner = 8.dp
    val textWidthMargin = 40.dp
    val textCorner = 8.dp

    val padding = 12.dp

    val innerTextSpace = 4.dp

    Box(
        modifier = modifier,
    ) {
        // Alpha goes into the fill colour rather than an alpha modifier, so only this background
        // is faded.
        Row(
            modifier = Modifier
                .background(Cozy.color.surface1.copy(alpha = alpha), RoundedCornerShape(16.dp))
                .padding(padding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // These heights are converted from sp through the current density, so they grow with
            // the user's font scale: 16sp and 14sp are 16dp and 14dp at scale 1.0 and about 20.8dp
            // and 18.2dp at 1.3.
            val textHeight = with(LocalDensity.current) { 16.sp.toDp() }
            val secondTextHeight = with(LocalDensity.current) { 14.sp.toDp() }

            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(RoundedCornerShape(avatarCorner)),
            )

            // At scale 1.0 the content is 16+4+14 = 34dp, so the 42dp minimum sets the height.
            // Above a font scale of roughly 1.27 the content is taller (43dp at 1.3) and sets it
            // instead.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .defaultMinSize(minHeight = 42.dp),
            ) {
                Box(
                    modifier = Modifier
                        .width(textSize)
                        .height(textHeight)
                        .clip(RoundedCornerShape(textCorner)),
                )

                Spacer(modifier = Modifier.height(innerTextSpace))

                Box(
                    modifier = Modifier
                        .width(textSize + textWidthMargin)
                        .height(secondTextHeight)
                        .clip(RoundedCornerShape(textCorner)),
                )
            }
        }
    }
}
