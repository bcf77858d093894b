package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.icons.ExpandMore
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A list item that can be expanded and collapsed.
 *
 * @param titleText the main text to display
 * @param supportingText the supporting text to display below the main text
 * @param expanded whether the list item is expanded or collapsed
 * @param onExpand callback when the list item is clicked, receiving the toggled expanded state
 * @param modifier the modifier to be applied to the list item
 * @param titleColor the color of the title text
 * @param titleStyle the text style to be applied to the title text
 * @param supportingTextColor the color of the supporting text
 * @param supportingTextStyle the text style to be applied to the supporting text
 * @param extraContent additional content to be displayed along side the expand icon
 */
@Composable
fun ExpandableListItem(
    titleText: String,
    supportingText: String,
    expanded: Boolean,
    onExpand: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    titleColor: Color = Cozy.color.onSurface,
    titleStyle: TextStyle = Cozy.typo.titleMedium,
    supportingTextColor: Color = Cozy.color.onSurfaceVariant,
    supportingTextStyle: TextStyle = Cozy.typo.bodyMedium,
    extraContent: @Composable () -> Unit = {},
) {
    // Expanded shows the icon unrotated; collapsed turns it a quarter turn counterclockwise.
    // animateFloatAsState tweens between the two angles on each change instead of jumping.
    val iconRotation =
        animateFloatAsState(targetValue = if (expanded) 0f else -90f, label = "iconRotation")
    // The item holds no state of its own: a click only reports the negated value. The caller must
    // feed it back through expanded, or the item and icon stay as they were.
    ListItem(
        headlineContent = {
            TextWithLineHeightForSingleLine(
                text = titleText,
                style = titleStyle,
                color = titleColor
            )
        },
        modifier = modifier,
        onClick = { onExpand(!expanded) },
        supportingContent = {
            TextWithLineHeightForSingleLine(
                text = supportingText,
                style = supportingTextStyle,
                color = supportingTextColor,
                maxLines = 1,
            )
        },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The extra content comes first, so the expand icon stays at the trailing edge, 8
                // dp apart from it.
                extraContent()
                Icon(
                    imageVector = Cozy.icon.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.rotate(iconRotation.value),
                    tint = Cozy.color.onSurface,
                )
            }
        }
    )
}
