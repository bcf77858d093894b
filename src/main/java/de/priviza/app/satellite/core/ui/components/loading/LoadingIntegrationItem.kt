/*
 * A loading placeholder row for an integration list: ListItem gets a fixed 72dp height, a 40dp
 * rounded square as its leading content, and a bar standing in for a line of text. Both shapes use
 * animatedGradientBackground between Cozy.color.surface and Cozy.color.surface2.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingIntegrationItem(modifier: Modifier = Modifier) {
    // The bar's height is a 19sp line height converted to dp with the current density, so it
    // follows the font scale like real text would; at font scale 1.0 it is 19dp.
    val lineHeightInDp = with(LocalDensity.current) { 19.sp.toDp() }

    ListItem(
        modifier = modifier.height(72.dp),
        onClick = {},
        leadingContent = {
            Box(
                modifier = Modifier.size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
            )
        },
    ) {
        // The bar takes 80% of the width ListItem gives its content.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(lineHeightInDp)
                .clip(RoundedCornerShape(8.dp))
                .animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2),
        )
    }
}
