/*
 * Stacks three search-result placeholder cards and overlays a search loupe icon, forming a
 * decorative illustration. Rear cards are lifted higher and drawn with stronger blur and lower
 * alpha, which gives a sense of depth. Semantics are cleared and the icon has no description, so
 * accessibility services skip the whole group.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.icons.SearchLoupe
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Contact Search Placeholder
 *
 * @param modifier The modifier to be applied to the layout
 */
@Composable
fun ContactSearchPlaceholder(modifier: Modifier = Modifier) = Box(
        modifier = Modifier
            .padding(start = 24.dp)
            .clearAndSetSemantics {}
            .then(modifier)
    ) {
        // Children are drawn in order, so the most blurred card sits at the back. Bottom alignment
        // plus bottom padding lifts the rear cards by 70 and 35 dp, making this box 188 by 180 dp.
        Box(contentAlignment = Alignment.BottomCenter) {
            ContactSearchElementPlaceholder(
                modifier =
                    Modifier
                        .padding(bottom = 70.dp)
                        .blur(radius = 13.dp)
                        .alpha(0.8f)
            )
            ContactSearchElementPlaceholder(
                modifier =
                    Modifier
                        .padding(bottom = 35.dp)
                        .blur(radius = 2.dp)
                        .alpha(0.9f)
            )
            // Unmodified front card, drawn last and sharp, resting on the bottom edge.
            ContactSearchElementPlaceholder()
        }
        // Padding comes before size, so the icon occupies 216 by 231 dp. The 136 dp glyph is
        // pushed 80 dp right and 95 dp down inside that area, overlapping the cards from the
        // bottom end.
        Icon(
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .padding(start = 80.dp, top = 95.dp)
                .size(136.dp),
            imageVector = Cozy.icon.SearchLoupe,
            contentDescription = null,
            tint = Cozy.color.outline
        )
    }
