/*
 * Builds a full-width settings section with one clickable row: an open-hours notice as supporting
 * text, a headline inviting the user onward, and a trailing launch icon. The composable only
 * reports taps through onClick, which does nothing by default, so any navigation is up to the
 * caller.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Launch
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section

@Composable
fun PrivizaOpenHoursSection(modifier: Modifier = Modifier, onClick: () -> Unit = { }) {
    // Remembered so the same interaction source survives recomposition and the ripple keeps
    // tracking this row's press state.
    val interactionSource = remember { MutableInteractionSource() }
    // Only the ListItem gets this click modifier, so tapping the section title does nothing; the
    // caller's modifier goes to the Section instead.
    val navClickableModifier =
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        )
    Section(modifier = modifier.fillMaxWidth(), title = stringResource(R.string.priviza_telephony_settings_title)) {
        ListItem(
            modifier = navClickableModifier,
            supportingContent = {
                Text(
                    stringResource(R.string.priviza_telephony_settings_info_open_hours),
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            headlineContent = {
                Text(
                    stringResource(R.string.priviza_telephony_settings_go_to_priviza_app),
                    style = MaterialTheme.typography.labelMedium
                )
            },
            trailingContent = {
                Icon(Icons.Outlined.Launch, null)
            }
        )
    }
}
