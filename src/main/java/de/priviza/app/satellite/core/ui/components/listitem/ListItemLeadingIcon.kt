/*
 * Draws a list item's 24dp leading icon, padded 4dp on each side, from either an ImageVector or a
 * Painter. Coil's AsyncImagePainter is drawn untinted through Image. Vectors and every other
 * painter go through Icon with the given tint.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

@Composable
fun ListItemLeadingIcon(
    imageVector: ImageVector,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the 24dp icon sits in a 32dp footprint (4 + 24 + 4). A null
    // contentDescription marks the icon as decorative for accessibility services.
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier.padding(4.dp).size(24.dp),
        tint = tint
    )
}

@Composable
fun ListItemLeadingIcon(
    painter: Painter,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    // Async image painters are drawn through Image, which applies no tint. All other painters go
    // through Icon with the given tint.
    when (painter) {
        is AsyncImagePainter -> {
            Image(
                painter = painter,
                contentDescription = "ButtonListItem AsyncImage",
                modifier = modifier.padding(4.dp).size(24.dp)
            )
        }
        else -> {
            Icon(
                painter = painter,
                contentDescription = "ButtonListItem Icon",
                modifier = modifier.padding(4.dp).size(24.dp),
                tint = tint
            )
        }
    }
}
