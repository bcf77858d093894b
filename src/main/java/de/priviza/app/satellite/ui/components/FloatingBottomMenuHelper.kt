/*
 * Holds the shared building blocks for the floating bottom menu. FloatingBottomButton is a
 * transparent, flat Material3 Button whose corner shape is picked from
 * FloatingBottomButtonCorners, and its slot takes either the centered text or the text-and-icon
 * row. Each content piece adds its own 20.dp padding because the button's contentPadding is zero.
 * The divider uses the same 20.dp horizontal inset so it lines up with that content.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Shared with the container's background shape, so button corners and the panel outline curve by
 * the same radius.
 */
val roundedCornerRadius = 16.dp

@Composable
fun FloatingBottomButton(
    onClick: () -> Unit = {},
    corners: FloatingBottomButtonCorners = FloatingBottomButtonCorners.ALL,
    content: @Composable () -> Unit,
) {
    // TOP and BOTTOM round only one edge, so a button at the top or bottom of the container
    // follows its curve without rounding the inner edges; NONE gives square corners.
    val shape = when (corners) {
        FloatingBottomButtonCorners.TOP -> RoundedCornerShape(
            topStart = roundedCornerRadius,
            topEnd = roundedCornerRadius,
        )
        FloatingBottomButtonCorners.BOTTOM -> RoundedCornerShape(
            bottomStart = roundedCornerRadius,
            bottomEnd = roundedCornerRadius,
        )
        FloatingBottomButtonCorners.ALL -> RoundedCornerShape(roundedCornerRadius)
        FloatingBottomButtonCorners.NONE -> RoundedCornerShape(0.dp)
    }
    // Transparent container colour and null elevation leave the container's surface showing behind
    // the button instead of a filled, raised button.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
        ),
        elevation = null,
        contentPadding = PaddingValues(0.dp),
    ) {
        content()
    }
}

@Composable
fun FloatingBottomButtonCenteredText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(vertical = 20.dp),
        style = Cozy.typo.labelLarge,
    )
}

@Composable
fun FloatingBottomContentWithIcon(
    text: String,
    icon: Int,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text all width left after the 24.dp icon, which pushes the icon to
        // the end; align(CenterVertically) overrides the row's Top alignment for both children.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = 20.dp)
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = Cozy.typo.labelLarge.copy(color = color),
        )
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            tint = color,
        )
    }
}

@Composable
fun FloatingBottomDivider() {
    Divider(
        modifier = Modifier.padding(horizontal = 20.dp),
        thickness = 1.dp,
        color = Cozy.color.onSurfaceVariant,
    )
}
