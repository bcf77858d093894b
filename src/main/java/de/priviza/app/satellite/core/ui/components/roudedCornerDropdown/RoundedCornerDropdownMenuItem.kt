/*
 * Draws one clickable row for the dropdown: an icon or an equally sized blank, then a label with
 * an optional smaller second line. A click runs onClick with a ripple and button semantics. The
 * row does not close the menu, so the caller decides that in onClick. Colours default to the Cozy
 * theme, but the secondary line always uses its own fixed theme colour.
 */
package de.priviza.app.satellite.core.ui.components.roudedCornerDropdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun RoundedCornerDropdownMenuItem(
    icon: ImageVector?,
    label: String,
    modifier: Modifier = Modifier,
    secondaryLabel: String? = null,
    iconTint: Color = Cozy.color.onSurface,
    textColor: Color = Cozy.color.onSurface,
    onClick: () -> Unit = {},
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes after clickable, so the whole padded row is the touch target and ripple area.
    // The start inset is 8dp and the end inset is 20dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
                role = Role.Button,
            )
            .padding(start = 8.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // A Material icon defaults to 24dp, and 13dp padding on each side makes 24 + 26 =
            // 50dp, which matches the Spacer. This keeps labels aligned whether or not an item has
            // an icon.
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier.padding(all = 13.dp),
                tint = iconTint,
            )
        } else {
            // Placeholder occupying the space of a padded icon
            Spacer(Modifier.size(50.dp))
        }
        // Stacks the secondary line under the label, both left-aligned after the icon slot.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp),
                color = textColor,
                style = Cozy.typo.bodyLarge,
            )

            // A null secondary label skips both the 2dp gap and the text, so single-line items add
            // no extra height.
            if (secondaryLabel != null) {
                Spacer(Modifier.size(2.dp))
                // Uses onSurfaceVariant regardless of textColor, so a custom textColor tints only
                // the main label.
                Text(
                    text = secondaryLabel,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Cozy.color.onSurfaceVariant,
                    style = Cozy.typo.bodyMedium,
                )
            }
        }
    }
}
