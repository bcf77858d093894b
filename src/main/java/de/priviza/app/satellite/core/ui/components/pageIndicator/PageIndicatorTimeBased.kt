/*
 * Draws a row of progress tracks, one per pager page, for pages that advance on a timer the caller
 * drives. The caller passes the time elapsed on the current page and the duration of each page.
 * This composable only renders that state: earlier pages are full, later pages are empty, and the
 * current page is partly filled. Each track is a translucent background holding a solid bar that
 * is shifted left and clipped at the track's left edge.
 */
package de.priviza.app.satellite.core.ui.components.pageIndicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.time.Duration

@Composable
fun PageIndicatorTimeBased(pagerState: PagerState, pageDuration: Duration, elapsed: Duration, modifier: Modifier = Modifier, color: Color = Cozy.color.primaryNew) {
    val localDensity = LocalDensity.current
    Row(
        modifier = modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(pagerState.pageCount) { pageIndex ->
            val animation: Float = if (pagerState.currentPage == pageIndex) {
                1 - elapsed.inWholeMilliseconds.toFloat() / pageDuration.inWholeMilliseconds
            } else if (pagerState.currentPage < pageIndex) {
                0f
            } else {
                1f
            }

            // weight(1f) splits the row width equally among all tracks. clip hides whatever part
            // of the bar has been shifted past the track's edge.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color.copy(alpha = 0.25f))
                    .weight(1f)
            ) {
                // The offset works in whole pixels, so the width is converted here. The bar moves
                // by x = -maxPx * (1 - animation): with maxPx 200, a fill of 0.75 shifts it 50px
                // left, and 0 moves it fully out of view.
                val maxPx = localDensity.run { maxWidth.toPx().toInt() }
                // Slides the filled bar in from the left according to the progress
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                        .width(maxWidth)
                        .offset { IntOffset(x = (-maxPx + (maxPx * animation)).toInt(), y = 0) }
                        .clip(RoundedCornerShape(4.dp))
                        .background(color)
                )
            }
        }
    }
}
