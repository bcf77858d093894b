/*
 * Renders a list row with the title in the headline slot and an optional subtitle in the
 * supporting slot, each drawn with the single-line text helper; colors and styles default to Cozy
 * theme values.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun TextListItem(
    titleText: String,
    modifier: Modifier = Modifier,
    subtitleText: String? = null,
    titleColor: Color = Cozy.color.onSurface,
    titleStyle: TextStyle = Cozy.typo.titleMedium,
    subtitleColor: Color = Cozy.color.onSurfaceVariant,
    subtitleStyle: TextStyle = Cozy.typo.bodyMedium,
) {
    ListItem(
        modifier = modifier,
        headlineContent = { TextWithLineHeightForSingleLine(titleText, titleStyle, color = titleColor) },
        supportingContent = subtitleText?.let { { TextWithLineHeightForSingleLine(it, subtitleStyle, color = subtitleColor) } }
    )
}
