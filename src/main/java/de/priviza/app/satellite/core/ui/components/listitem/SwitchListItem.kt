/*
 * Provides a themed on/off switch and a list row built around it. SatelliteSwitch wraps the
 * Material 3 Switch with one fixed color set. SwitchListItem puts that switch in the trailing slot
 * of ListItem, with an optional leading icon and a single-line title. A tap on the row and a
 * toggle of the switch both report the new value through the same onCheckedChange. The caller owns
 * the checked state and must pass the updated value back in for the row to change.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun SatelliteSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Each disabled color matches its enabled counterpart, so setting enabled to false blocks
    // toggling without changing how the switch looks.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors =
            SwitchColors(
                disabledCheckedThumbColor = Color.White,
                disabledCheckedTrackColor = Cozy.color.primaryNew,
                disabledCheckedBorderColor = Color.Transparent,
                disabledCheckedIconColor = Color.Black,
                disabledUncheckedThumbColor = Color.White,
                disabledUncheckedTrackColor = Cozy.color.surface3,
                disabledUncheckedBorderColor = Color.Transparent,
                disabledUncheckedIconColor = Color.Black,
                checkedThumbColor = Color.White,
                checkedTrackColor = Cozy.color.primaryNew,
                checkedBorderColor = Color.Transparent,
                checkedIconColor = Color.Black,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Cozy.color.surface3,
                uncheckedBorderColor = Color.Transparent,
                uncheckedIconColor = Color.Black,
            ),
    )
}

@Composable
fun SwitchListItem(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
    iconColor: Color = Cozy.color.primaryNew,
) {
    // The row click inverts the current value: when checked is false, a tap calls
    // onCheckedChange(true), the same value the switch itself would report.
    ListItem(
        modifier =
            modifier
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the inner switch and the
                    // headline. Accessibility services therefore see one switch node labelled with
                    // text, not a separate switch and text.
                    role = androidx.compose.ui.semantics.Role.Switch
                    // ToggleableState(checked) maps true to On and false to Off, so the announced
                    // state follows the checked parameter.
                    toggleableState = ToggleableState(checked)
                    contentDescription = text
                },
        enabled = enabled,
        onClick = { onCheckedChange(!checked) },
        leadingContent = leadingIcon?.let { { ListItemLeadingIcon(leadingIcon, iconColor) } },
        trailingContent = {
            SatelliteSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
            )
        },
        headlineContent = {
            TextWithLineHeightForSingleLine(
                text = text,
                style = Cozy.typo.titleMedium,
            )
        },
    )
}
