package de.priviza.app.satellite.core.ui.components.placeholder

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
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun PlaceholderTextEventBubble(
    modifier: Modifier = Modifier,
    alpha: Float = 1f
) {
    // Only the end is padded, so the bubble can never reach the far edge and stays aligned to the
    // start.
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(start = 0.dp, end = 48.dp), contentAlignment = Alignment.TopStart) {
        // The background is applied before the padding, so the 12dp inset falls inside the
        // coloured rounded shape. copy replaces the colour's alpha rather than multiplying it.
        Row(
            modifier = Modifier
                .background(
                    Cozy.color.surface1.copy(alpha = alpha),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Converting from sp makes the bars follow the user's font scale. At scale 1, 12.sp
            // becomes 12.dp. Larger scales make the bars taller, as real text would be.
            val headingHeight = with(LocalDensity.current) { 12.sp.toDp() }
            val bodyHeight = with(LocalDensity.current) { 14.sp.toDp() }

            // The minimum height only takes effect when the content is shorter. At font scale 1
            // the children add up to 12+8+14+4+14+4+14 = 70dp, which is already above 42dp.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .defaultMinSize(minHeight = 42.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(headingHeight)
                        .clip(RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The body bars use fractions of the column width rather than fixed sizes, so they
                // scale with the bubble width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The last bar is under half width, so the final line ends early.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.45f)
                        .height(bodyHeight)
                        .clip(RoundedCornerShape(8.dp))
                )
            }
        }
    }
}
