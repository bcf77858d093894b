/*
 * Renders a list row with rounded corners, built from optional slots: leading content on the left,
 * then a column with the headline, optional trailing content beside it and optional supporting
 * content beneath. A slot's modifier, when given, replaces that slot's default padding entirely.
 * Click and long-click handling is attached only when clickable is true.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun BaseListItem(
    modifier: Modifier = Modifier,
    leadingContent: @Composable (() -> Unit)? = null,
    leadingModifier: Modifier? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    trailingModifier: Modifier? = null,
    supportingContent: @Composable (() -> Unit)? = null,
    clickable: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    headlineModifier: Modifier? = null,
    headlineContent: @Composable () -> Unit = {}
) {
    // With clickable false the bare Modifier adds nothing, so the row has no ripple, ignores
    // enabled and never calls either callback.
    val clickModifier = if (clickable) {
        Modifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            enabled = enabled,
            onLongClick = { onLongClick() },
            onClick = { onClick() }
        )
    } else {
        Modifier
    }

    // Clip comes first, so the ripple and background drawn by later modifiers are cut to 4dp
    // corners. Padding in the caller's modifier shrinks the clickable and coloured area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .then(modifier)
            .then(clickModifier)
            .background(Cozy.color.surface1)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The default end padding is 0 because the headline's 16dp horizontal padding already
            // provides the gap.
            leadingContent?.let {
                Column(
                    modifier = leadingModifier ?: Modifier.padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
                ) {
                    it()
                }
            }

            Column {
                // A custom headlineModifier still gets weight(1f) appended but loses the default
                // padding.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The headline always takes the remaining width of the row
                    Column(
                        modifier = headlineModifier?.weight(1f)
                            ?: Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        headlineContent()
                    }

                    // Unweighted trailing content is measured before the weighted headline, so
                    // wide trailing content narrows the headline.
                    trailingContent?.let {
                        Column(
                            modifier = trailingModifier ?: Modifier.padding(start = 0.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            it()
                        }
                    }
                }

                // It sits right of the leading slot, so it aligns under the headline. Top padding
                // is 0 because the default headline padding already ends with 12dp.
                supportingContent?.let {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
                    ) {
                        it()
                    }
                }
            }
        }
    }
}
