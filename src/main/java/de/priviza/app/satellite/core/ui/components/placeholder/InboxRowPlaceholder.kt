/*
 * Draws a rounded row placeholder spanning three quarters of the available width, standing in for
 * an inbox entry. The row holds a 30 dp circle and a bar that fills the remaining width. The bar's
 * height comes from a 16 sp text size, so it grows with the user's font scale.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A rectangular element that looks like a placeholder for an inbox row
 *
 * @param modifier The modifier to be applied to the layout
 */

@Composable
fun InboxRowPlaceholder(modifier: Modifier = Modifier) =
    Box(
        modifier = modifier.fillMaxWidth(fraction = 0.75f)
    ) {
        // Background and border use the same 16 dp rounded shape, so fill and outline line up.
        // Padding applied after them insets the children by 16 dp horizontally and 8 dp vertically
        // inside the drawn outline.
        Row(
            Modifier
                .background(
                    color = Cozy.color.surface1,
                    shape = RoundedCornerShape(size = 16.dp)
                )
                .border(
                    width = 1.dp,
                    color = Cozy.color.outlineVariant,
                    shape = RoundedCornerShape(size = 16.dp)
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Converts 16 sp to dp through the current density and font scale. The result is kept
            // as a Float and turned back into dp below, for example 16 dp at font scale 1.
            val iconSize = with(LocalDensity.current) { 16.sp.toDp().value }

            // Filled with surface to contrast with the row's surface1 background.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(shape = CircleShape)
                    .background(Cozy.color.surface)
            )

            // A non-weighted child in a Row gets the width left after the circle, so this bar
            // fills the rest of the row and SpaceBetween has no spare space to spread. The 36 dp
            // corner radius exceeds half the bar's height, so both ends are fully rounded.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
                    .height(iconSize.dp)
                    .clip(shape = RoundedCornerShape(size = 36.dp))
                    .background(color = Cozy.color.surface)
            )
        }
    }
