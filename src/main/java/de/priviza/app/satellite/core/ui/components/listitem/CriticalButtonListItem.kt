/*
 * Builds a ListItem in the theme's error colours: an error-container background and a single-line
 * titleMedium headline in the on-error-container colour. An optional leading icon gets the same
 * tint, and clicks go straight to onClick.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun CriticalButtonListItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
) {
    // icon?.let yields null when no icon is given, so ListItem receives no leading slot at all
    // rather than an empty one.
    val leading: (@Composable () -> Unit)? =
        icon?.let { leadingIcon ->
            {
                ListItemLeadingIcon(
                    imageVector = leadingIcon,
                    tint = Cozy.color.onErrorContainer,
                )
            }
        }
    ListItem(
        modifier = modifier,
        onClick = onClick,
        leadingContent = leading,
        containerColor = Cozy.color.errorContainer,
        headlineContent = {
            TextWithLineHeightForSingleLine(
                text = text,
                style = Cozy.typo.titleMedium,
                color = Cozy.color.onErrorContainer,
            )
        },
    )
}
