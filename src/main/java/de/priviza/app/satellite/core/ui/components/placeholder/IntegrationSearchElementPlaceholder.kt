/*
 * Draws a static skeleton card: a rounded, outlined box holding a grey circle beside two grey bars
 * of different widths, which stands in for a search result row. The outer Box fills and outlines
 * the card, the padded Row places the circle, a 16 dp gap and a column of bars, and every grey
 * piece is an empty Surface. It holds no state, and the caller's modifier is applied before the
 * clip, so size and outer padding set by the caller act on the whole card.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun IntegrationSearchElementPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill stays inside the rounded corners, and border takes
    // the same SHAPE so the outline follows that curve.
    Box(
        modifier = modifier
            .clip(SHAPE)
            .background(color = Cozy.color.surface1)
            .border(width = 1.dp, color = Cozy.color.outlineVariant, shape = SHAPE),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // An empty Surface acts only as a filled 40 dp circle; the empty content lambda is
            // needed because Surface takes a content slot.
            Surface(
                modifier = Modifier.size(size = 40.dp),
                shape = CircleShape,
                color = Cozy.color.surface2,
            ) {}

            Spacer(modifier = Modifier.width(width = 16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Surface(
                    modifier = Modifier.size(width = 136.dp, height = 12.dp),
                    shape = RoundedCornerShape(size = 2.dp),
                    color = Cozy.color.surface2,
                ) {}

                // The bars and this gap make the column 12 + 13.5 + 12 = 37.5 dp tall, so the 40
                // dp circle sets the row height and the card is 16 + 40 + 16 = 72 dp tall.
                Spacer(modifier = Modifier.height(height = 13.5.dp))

                Surface(
                    modifier = Modifier.size(width = 64.dp, height = 12.dp),
                    shape = RoundedCornerShape(size = 2.dp),
                    color = Cozy.color.surface2,
                ) {}
            }
        }
    }
}

/**
 * SHAPE is shared by clip and border so the fill and the outline keep the same 13 dp corners.
 */
private val SHAPE = RoundedCornerShape(size = 13.dp)
