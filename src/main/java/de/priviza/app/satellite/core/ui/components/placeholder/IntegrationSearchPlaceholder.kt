/*
 * Builds a decorative illustration: three element placeholders stacked as a receding pile, with a
 * large search loupe icon drawn over their lower right. Inside the inner Box, later children draw
 * on top, so the rear cards come first and the sharp front card comes last. Semantics are cleared
 * for the whole group, so accessibility services skip it.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.scale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.icons.SearchLoupe
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun IntegrationSearchPlaceholder(
    modifier: Modifier = Modifier,
) {
    // The start padding comes before the caller's modifier, so modifiers the caller passes, such
    // as a background, act inside that 24 dp inset.
    Box(
        modifier = Modifier
            .padding(start = 24.dp)
            .clearAndSetSemantics {}
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Stacked elements, the rear ones blurred and scaled down
        Box(
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Rear card: BottomCenter alignment plus 70 dp bottom padding lifts it above the front
            // card, and scale shrinks only the drawing, not the space it takes in layout.
            IntegrationSearchElementPlaceholder(
                modifier = Modifier
                    .padding(bottom = 70.dp)
                    .blur(radius = 13.dp)
                    .scale(scale = 0.8f),
            )

            // The middle card sits 35 dp up, halfway between the rear and front cards, with less
            // blur and less shrinking.
            IntegrationSearchElementPlaceholder(
                modifier = Modifier
                    .padding(bottom = 35.dp)
                    .blur(radius = 2.dp)
                    .scale(scale = 0.9f),
            )

            // The front card is unmodified and drawn last, so it covers the lower parts of the two
            // cards behind it.
            IntegrationSearchElementPlaceholder()
        }

        // The padding pushes the 140 dp loupe right and down inside its 248 × 212 dp slot at
        // BottomEnd, and because it is drawn after the stack it sits over the cards.
        Icon(
            imageVector = Cozy.icon.SearchLoupe,
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .padding(start = 108.dp, top = 72.dp)
                .size(size = 140.dp),
            tint = Cozy.color.outline,
        )
    }
}
