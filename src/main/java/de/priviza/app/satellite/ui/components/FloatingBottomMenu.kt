/*
 * Builds the floating bottom menu from two button variants and a container. Both button variants
 * hand ready-made content to FloatingBottomButton. The container is a Column that paints the
 * surface colour behind its children, using the same 16.dp rounded shape as the buttons. The
 * centered-text variant keeps the default ALL corners, while the icon variant lets the caller
 * choose which corners are rounded.
 */
package de.priviza.app.satellite.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun FloatingBottomButtonCentered(text: String, onClick: () -> Unit) {
    FloatingBottomButton(onClick) {
        FloatingBottomButtonCenteredText(text = text)
    }
}

@Composable
fun FloatingBottomButtonWithIcon(
    text: String,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    corners: FloatingBottomButtonCorners,
    color: Color = Cozy.color.onSurface,
) {
    FloatingBottomButton(onClick, corners) {
        FloatingBottomContentWithIcon(text = text, icon = icon, color = color)
    }
}

@Composable
fun FloatingBottomMenuContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is chained after background, so any padding passed in ends up inside
    // the painted, rounded area rather than outside it.
    Column(
        modifier = Modifier
            .background(Cozy.color.surface, RoundedCornerShape(roundedCornerRadius))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
