/*
 * Draws one rounded pill for each pager page in a single row. Each pill is sized from how far the
 * pager currently is from its page, so the pills reshape continuously while the user swipes. The
 * settled page shows as a wide bar and every other page as a narrow, squashed one, all in one
 * color.
 */
package de.priviza.app.satellite.core.ui.components.pageIndicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.absoluteValue

@Composable
fun PageIndicator(pagerState: PagerState, modifier: Modifier = Modifier, color: Color = Cozy.color.primaryNew) {
    Row(
        modifier = modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(pagerState.pageCount) { pageIndex ->
            val animation = pagerState.getOffsetDistanceInPages(pageIndex).absoluteValue.coerceIn(0f, 1f)

            // Layout width runs from 28dp at distance 0 to 14dp at distance 1. Halfway through a
            // swipe, 0.5 gives 21dp.
            val indicatorWidth = (28 - (14 * animation)).dp
            val indicatorModifier = Modifier
                .padding(2.dp)
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .graphicsLayer {
                    // This scale only affects drawing: it is 1 on the current page and 0.25 on
                    // distant ones, so a 14dp slot draws about 3.5dp of bar. The space the pill
                    // takes in the row stays the same.
                    scaleX = 1 - (animation * 0.75f)
                }
                .background(color)

            Spacer(
                modifier = indicatorModifier.width(indicatorWidth)
            )
        }
    }
}
