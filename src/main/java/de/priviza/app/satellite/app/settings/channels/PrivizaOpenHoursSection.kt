package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.t_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Launch
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import b1.k2_2
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section

/**
 * Settings section with a single row; tapping anywhere on the row calls onClick, which does
 * nothing by default.
 */
@Composable
fun PrivizaOpenHoursSection(modifier: Modifier = Modifier, onClick: () -> Unit = { }) {
    // Remembered so the row keeps the same interaction source across recompositions and its press
    // state is not reset.
    val interactionSource = remember { MutableInteractionSource() }
    val navClickableModifier =
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = k2_2.c(),
            onClick = onClick
        )
    Section(modifier = t_2.h(modifier), title = stringResource(R.string.priviza_telephony_settings_title)) {
        ListItem(
            modifier = navClickableModifier,
            supportingText = {
                Text(
                    stringResource(R.string.priviza_telephony_settings_info_open_hours),
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            headlineText = {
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
