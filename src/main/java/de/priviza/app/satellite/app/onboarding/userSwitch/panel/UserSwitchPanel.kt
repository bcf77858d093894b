/*
 * Renders one panel of the user-switch flow as a column with four parts: a header row holding the
 * title and a close button that calls onClick, a list of items that scrolls once it outgrows the
 * space left, a divider, and a footer with the caller count and the pricing text. Focus requesters
 * are remembered across recompositions and attached to the title, the close button, each item row
 * and both footer texts. Each of these is also made focusable, so focus can move between them. The
 * caller supplies all text and items; the panel keeps no other state.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch.panel

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.app.onboarding.userSwitch.PanelItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Single panel of the user-switch wizard: a title row with a close button,
 * a scrollable list of items and a footer with caller count and pricing.
 * Every text block is focusable so it can be reached with a TV remote.
 */
@Composable
fun UserSwitchPanel(
    title: String,
    numberOfCallers: String,
    pricingInfo: String,
    modifier: Modifier = Modifier,
    items: ImmutableList<PanelItem> = persistentListOf(),
    onClick: () -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    // One requester per item, created when the panel first composes and matched to rows by list
    // position in the loop below.
    val itemFocusRequesters = remember { items.map { FocusRequester() } }
    // createRefs yields a set of requesters, destructured here into three, for the two footer
    // texts and the close button.
    val (startCallFocus, moreInfoFocus, closeFocus) = remember { FocusRequester.createRefs() }

    Column(
        modifier = modifier
    ) {
        // SpaceBetween puts the title at the start and the close button at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .focusable(),
                style = Cozy.typo.titleMedium,
                color = Cozy.color.onSurface
            )

            // The close button does nothing itself but forward the click to the caller's onClick.
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .focusRequester(closeFocus)
                    .focusable()
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }

        // The weight with fill = false lets the list take at most the height left after the header
        // and footer, but no more than its content needs. That bounded height is what lets
        // verticalScroll scroll, and it keeps the header and footer on screen.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
        ) {
            items.forEachIndexed { index, item ->
                val focusRequester = itemFocusRequesters[index]
                // The spacer goes only between rows, so three items get two 16 dp gaps and an
                // empty list draws nothing.
                if (index != 0) {
                    Spacer(modifier = Modifier.size(16.dp))
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) { }
                        .focusRequester(focusRequester)
                        .focusable(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = null,
                        tint = Cozy.color.primaryNew,
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    Column {
                        Text(
                            text = item.title,
                            style = Cozy.typo.titleSmall,
                            color = Cozy.color.onSurface
                        )
                        Spacer(modifier = Modifier.size(2.dp))
                        Text(
                            text = item.description,
                            style = Cozy.typo.bodySmall,
                            color = Cozy.color.onSurfaceVariant
                        )
                    }
                }
            }
        }

        // The vertical padding leaves 12 dp above and below the divider.
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = 12.dp),
            color = Cozy.color.outlineVariant,
        )

        // The caller count sits at the start and the pricing text at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = numberOfCallers,
                modifier = Modifier
                    .focusRequester(startCallFocus)
                    .focusable(),
                style = Cozy.typo.labelLarge,
                color = Cozy.color.onSurfaceVariant
            )
            Text(
                text = pricingInfo,
                modifier = Modifier
                    .focusRequester(moreInfoFocus)
                    .focusable(),
                style = Cozy.typo.bodyMedium,
                color = Cozy.color.onSurfaceVariant
            )
        }
    }
}
