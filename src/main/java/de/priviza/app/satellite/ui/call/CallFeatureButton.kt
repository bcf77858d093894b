/*
 * Draws an in-call feature button, made of a clickable circle with an icon and an optional extra
 * composable stacked inside, with a text label below. The `selected` flag switches the circle to
 * the inverse surface colour and the icon to the inverse tint. When `iconRes` changes,
 * `AnimatedContent` transitions from the old icon to the new one. The label is announced through
 * the click label and the icon description, so the visible text is hidden from accessibility.
 */
package de.priviza.app.satellite.ui.call

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun CallFeatureButton(
    @DrawableRes iconRes: Int,
    label: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    extra: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // The caller's modifier comes first and the fixed grid10 width is applied after it, so the
    // column is as wide as the circle.
    Column(
        modifier = modifier.then(Modifier.width(Cozy.dimension.grid10)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(Cozy.dimension.grid10)
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClickLabel = label,
                    onClick = onClick
                )
                .background(color = if (selected) Cozy.color.inverseSurface else Cozy.color.surface2),
            contentAlignment = Alignment.Center
        ) {
            // The animation is keyed on the resource id, so a new id animates the icon swap.
            AnimatedContent(targetState = iconRes) { targetIconRes ->
                Icon(
                    modifier = Modifier.size(Cozy.dimension.grid6),
                    painter = painterResource(targetIconRes),
                    contentDescription = label,
                    tint = if (selected) Cozy.color.inverseOnSurface else Cozy.color.onSurface
                )
            }
            // Drawn after the icon in the same Box, the extra content is layered on top of it. It
            // is centred by `contentAlignment` unless it positions itself.
            extra?.invoke()
        }
        Text(
            modifier = Modifier.padding(top = 8.dp).semantics {
                // Hiding this text keeps screen readers from announcing the label a second time.
                hideFromAccessibility()
            },
            text = label,
            color = Cozy.color.onSurface,
            style = Cozy.typo.labelMedium
        )
    }
}
