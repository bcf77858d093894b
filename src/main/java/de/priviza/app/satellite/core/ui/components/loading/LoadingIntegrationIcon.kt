/*
 * A loading placeholder for an integration's icon: a 40dp square clipped to 8dp rounded corners
 * holds a centred 32dp square that is filled by animatedGradientBackground between
 * Cozy.color.surface1 and Cozy.color.surface2.
 */
package de.priviza.app.satellite.core.ui.components.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingIntegrationIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(RoundedCornerShape(8.dp)),
    ) {
        // At 32dp inside the 40dp outer box and centred, the gradient leaves a 4dp empty margin on
        // every side.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .animatedGradientBackground(Cozy.color.surface1, Cozy.color.surface2)
                .align(Alignment.Center),
        )
    }
}
