/*
 * Builds a clickable list row with a single-line titleMedium title above caller-supplied
 * supporting content. The click handler and enabled flag go unchanged to ListItem.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun TextButtonListItem(
    titleText: String,
    supportingContent: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    ListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        supportingContent = supportingContent,
        headlineContent = {
            TextWithLineHeightForSingleLine(
                text = titleText,
                style = Cozy.typo.titleMedium,
            )
        },
    )
}
