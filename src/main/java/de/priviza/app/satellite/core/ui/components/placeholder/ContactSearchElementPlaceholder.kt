/*
 * Draws a fixed-size 188 by 110 dp card in the theme's surface colours to stand in for a contact
 * search result. The card holds a circle and two bars, centred in a column. All three are empty
 * Surfaces, so only their size, shape and colour show.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

/**
 * Shared by clip and border so the outline follows the same 13 dp corners the fill is cut to.
 */
private val SHAPE = RoundedCornerShape(13.dp)

/**
 * A rectangular element that looks like a placeholder for a contact search element
 *
 * @param modifier The modifier to be applied to the layout
 */
@Composable
fun ContactSearchElementPlaceholder(modifier: Modifier = Modifier) =
    Box(
        modifier = modifier
            .size(width = 188.dp, height = 110.dp)
            .clip(SHAPE)
            .background(Cozy.color.surface1)
            .border(width = 1.dp, color = Cozy.color.outlineVariant, shape = SHAPE),
        contentAlignment = Alignment.Center
    ) {
        // Centred in the card. The column is as wide as its widest child, the 135 dp bar, and the
        // 13 dp gaps keep it clear of the card edges.
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 13.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty Surface that draws only a 40 dp circle in surface2, set against the card's
            // surface1 fill.
            Surface(
                modifier = Modifier
                    .size(40.dp),
                shape = CircleShape,
                color = Cozy.color.surface2
            ) {}
            Surface(
                modifier = Modifier
                    .size(width = 135.dp, height = 10.dp),
                shape = RoundedCornerShape(2.dp),
                color = Cozy.color.surface2
            ) {}
            // Overrides the column's centring. The 68 dp bar therefore starts at the left edge of
            // the 135 dp bar above it rather than sitting centred under it.
            Surface(
                modifier = Modifier
                    .size(width = 68.dp, height = 10.dp)
                    .align(Alignment.Start),
                shape = RoundedCornerShape(2.dp),
                color = Cozy.color.surface2
            ) {}
        }
    }
