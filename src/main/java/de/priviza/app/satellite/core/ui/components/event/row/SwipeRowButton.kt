/*
 * Draws a single icon tinted with the given color, placed at the start of a row and centred
 * vertically.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun SwipeRowButton(icon: ImageVector, color: Color, modifier: Modifier = Modifier) {
  Row(modifier, Arrangement.Start, Alignment.CenterVertically) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(imageVector = icon, contentDescription = null, tint = color)
  }
}
