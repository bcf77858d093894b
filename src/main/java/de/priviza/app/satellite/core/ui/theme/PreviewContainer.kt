package de.priviza.app.satellite.core.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Frame for previews: the Cozy theme on the surface colour the screens are drawn on.
 */
@Composable
fun PreviewContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    CozyComponentsTheme {
        Box(modifier = modifier.background(Cozy.color.surface)) {
            content()
        }
    }
}
