/*
 * Renders a clickable list row through BaseListItem whose only content is a text label. The label
 * is coloured critical by default, or onSurfaceVariant when critical is false. The modifier,
 * enabled flag and onClick are passed through unchanged.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun CriticalButtonListItem(
    modifier: Modifier = Modifier,
    text: String = "CriticalAction",
    critical: Boolean = true,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) = BaseListItem(
    modifier = modifier,
    onClick = onClick,
    clickable = true,
    enabled = enabled,
) {
    // The critical flag picks the text colour.
    val color =
        if (critical) {
            Cozy.color.critical
        } else {
            Cozy.color.onSurfaceVariant
        }
    // The titleMedium style applies whichever colour was chosen.
    Text(
        text = text,
        color = color,
        style = Cozy.typo.titleMedium,
    )
}
