/*
 * Draws a pill-shaped text button with a surface fill, a thin outline and a minimum width, with
 * its label styled from the theme. The modifier chain builds the shape, border and click handling,
 * and the Box centers a padded Text inside it.
 */
package de.priviza.app.satellite.core.ui.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun SoftButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its size or padding apply outside the clip, fill and
    // border. widthIn with only a minimum keeps short labels at 140dp wide but lets long labels
    // widen the button.
    val elementModifier = modifier
        .clip(CircleShape)
        .background(color = Cozy.color.surface1, shape = CircleShape)
        .border(
            width = 1.dp,
            color = Cozy.color.outlineVariant,
            shape = CircleShape,
        )
        .widthIn(
            min = 140.dp,
        )
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            role = Role.Button,
            onClick = onClick,
        )
    Box(modifier = elementModifier, contentAlignment = Alignment.Center) {
        // Padding sits on the Text, not the Box, so the 12dp by 8dp gap lies inside the outline
        // and within the clickable area.
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            text = text,
            style = Cozy.typo.bodyMedium,
            color = Cozy.color.primaryNew,
        )
    }
}
