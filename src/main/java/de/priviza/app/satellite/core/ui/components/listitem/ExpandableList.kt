package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A list item that can be expanded and collapsed to show additional content.
 *
 * @param titleText the main text to display
 * @param supportingText the supporting text to display below the main text
 * @param modifier the modifier to be applied to the list item
 * @param titleColor the color of the title text
 * @param titleStyle the text style to be applied to the title text
 * @param supportingTextColor the color of the supporting text
 * @param supportingTextStyle the text style to be applied to the supporting text
 * @param extraContent additional content to be displayed along side the expand icon
 * @param collapsableContent content to be displayed when the list item is expanded
 */
@Composable
fun ExpandableList(
    titleText: String,
    supportingText: String,
    modifier: Modifier = Modifier,
    titleColor: Color = Cozy.color.onSurface,
    titleStyle: TextStyle = Cozy.typo.titleMedium,
    supportingTextColor: Color = Cozy.color.onSurfaceVariant,
    supportingTextStyle: TextStyle = Cozy.typo.bodyMedium,
    extraContent: @Composable () -> Unit = {},
    collapsableContent: @Composable ColumnScope.() -> Unit,
) {
    // Plain remember: the list always starts collapsed and falls back to collapsed whenever it
    // leaves composition.
    val expanded = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The value passed to onExpand is ignored and the state is flipped here. This matches,
        // since the item always passes the negation. modifier reaches only the header row, not the
        // whole column.
        ExpandableListItem(
            titleText = titleText,
            supportingText = supportingText,
            expanded = expanded.value,
            onExpand = { expanded.value = !expanded.value },
            modifier = modifier,
            titleColor = titleColor,
            titleStyle = titleStyle,
            supportingTextColor = supportingTextColor,
            supportingTextStyle = supportingTextStyle,
            extraContent = extraContent,
        )
        // Content grows and shrinks against the top edge, so it unfolds from under the header.
        // Once hidden, it leaves composition, so any state inside collapsableContent is lost on
        // collapse.
        AnimatedVisibility(
            visible = expanded.value,
            enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(
                initialAlpha = 0f
            ),
            exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut(
                targetAlpha = 0f
            ),
        ) {
            // Gives collapsableContent the ColumnScope its signature promises, stacking its
            // children top-start.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 2 dp gap sits inside the animated area, so it appears and vanishes with the
                // content.
                Spacer(Modifier.height(2.dp))
                this.collapsableContent()
            }
        }
    }
}
