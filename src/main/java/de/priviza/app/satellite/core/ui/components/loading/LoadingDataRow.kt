/*
 * Draws a loading skeleton for a full-width data row: a surface1 band with a 2dp surface-colored
 * bottom border and two gradient bars at 60% and 40% of the row's inner width.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.Border
import de.priviza.app.satellite.core.ui.util.border

@Composable
fun LoadingDataRow(modifier: Modifier = Modifier) {
    // Placeholder height matching the text line height
    val textHeight = LocalDensity.current.run { 16.sp.toDp() }

    // The caller's modifier is chained last, after the padding, so it applies to the padded
    // content area, while the background, border and padding stay fixed outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Cozy.color.surface1)
            .border(bottom = Border(width = 2.dp, color = Cozy.color.surface))
            .padding(
                start = 16.dp,
                top = 14.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .then(modifier),
    ) {
        // clip comes before the gradient, so the fill is drawn inside the rounded shape. On a
        // 360dp-wide screen the inner width is 360 - 32 = 328dp, so this bar is about 197dp wide.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(textHeight)
                .clip(RoundedCornerShape(8.dp))
                .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // This bar has the same height as the first and is about 131dp wide in the 328dp example.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .height(textHeight)
                .clip(RoundedCornerShape(8.dp))
                .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
        )
    }
}
