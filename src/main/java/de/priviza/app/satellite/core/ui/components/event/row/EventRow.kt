/*
 * Draws one tappable event entry: a tinted icon, a one-line headline over a one-line subline, a
 * timestamp at the top right and a trailing dropdown, all on the surface1 background. The whole
 * column reacts to onClick with a ripple. The caller owns both the menu-visible flag and the
 * dropdown's open state; this composable only reads them and hands setIsDropdownExpanded on, so
 * the row shows whatever state it is given on each recomposition.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun EventRow(
    headline: AnnotatedString,
    subline: String,
    icon: EventRowIcon,
    isMenuVisible: Boolean,
    formattedTime: String,
    onClick: () -> Unit,
    isDropdownExpanded: Boolean,
    setIsDropdownExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    dropdownContent: @Composable () -> Unit = {},
) {
    // The interaction source is remembered so the ripple's press state survives recompositions;
    // Role.Button lets accessibility services announce the row as a button.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onClick,
            )
            .fillMaxWidth()
            .background(Cozy.color.surface1),
    ) {
        Row(
            modifier = Modifier.padding(start = 8.dp, top = 14.dp, end = 4.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is 40dp tall including its 8dp padding, and its spoken description is
            // looked up from icon.imageDescription as a string resource.
            Icon(
                imageVector = icon.icon,
                contentDescription = stringResource(icon.imageDescription),
                modifier = Modifier
                    .height(40.dp)
                    .padding(8.dp),
                tint = Cozy.color.primaryNew,
            )
            // weight(1f) gives the text column only the width left after the icon, timestamp and
            // dropdown are measured, so long text ellipsizes instead of pushing those out of the
            // row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            ) {
                Text(
                    text = headline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Cozy.typo.bodyLarge,
                )
                Spacer(modifier = Modifier.height(2.dp))

                Row(verticalAlignment = Alignment.Bottom) {
                    // Starting the remembered state at the current isMenuVisible means the first
                    // composition shows the spacer in its final state without animating.
                    val menuVisibleState = remember { MutableTransitionState(isMenuVisible) }
                    // Reassigning the target on every recomposition is what triggers the animation
                    // whenever the caller flips isMenuVisible.
                    menuVisibleState.targetState = isMenuVisible

                    // While visible this inserts a 4dp gap before the subline, shifting it right;
                    // when hidden the subline starts flush.
                    AnimatedVisibility(visibleState = menuVisibleState) {
                        Spacer(modifier = Modifier.width(4.dp))
                    }

                    Text(
                        text = subline,
                        color = Cozy.color.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Cozy.typo.bodyMedium,
                    )
                }
            }

            // Pinned to the top of the row with a 1dp nudge so it lines up with the headline
            // rather than centring against the icon.
            Text(
                text = formattedTime,
                style = Cozy.typo.bodySmall,
                color = Cozy.color.onSurfaceVariant,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(top = 1.dp),
            )
            // Receives the caller's open flag and setter unchanged, so opening or closing the menu
            // must go back through the caller's state.
            DropdownMenu(
                visible = isDropdownExpanded,
                setIsDropdownExpanded = setIsDropdownExpanded,
                modifier = Modifier.align(Alignment.CenterVertically),
                content = dropdownContent,
            )
        }
    }
}
