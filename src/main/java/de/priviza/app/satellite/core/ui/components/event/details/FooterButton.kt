/*
 * Renders a Material 3 Button with a 48dp minimum height, an 8dp rounded default shape and the
 * Cozy theme's surface1 container color.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The content defaults to empty, so omitting it still yields a clickable, colored button.
 */
@Composable
fun FooterButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(8.dp),
  content: @Composable RowScope.() -> Unit = {},
) {
  // The caller's modifier comes before the 48dp floor, so a fixed caller height such as 40dp still
  // wins.
  Button(
    onClick = onClick,
    modifier =
      modifier.heightIn(min = 48.dp), // Set the minimum height to 48dp for the button
    shape = shape,
    colors = ButtonDefaults.buttonColors(containerColor = Cozy.color.surface1),
    elevation = ButtonDefaults.buttonElevation(),
    content = content,
  )
}
