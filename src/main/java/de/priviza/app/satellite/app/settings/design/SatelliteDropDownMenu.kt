package de.priviza.app.satellite.app.settings.design

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenu
import de.priviza.app.satellite.core.ui.components.roudedCornerDropdown.RoundedCornerDropdownMenuItem
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Settings row with a headline and the current value. Tapping it toggles a menu listing every
 * constant of the enum T, labelled by contentName; picking one passes it to setValue. Whether the
 * menu is open is held by the caller.
 */
@Composable
inline fun <reified T : Enum<T>> SatelliteDropDownMenu(
    headline: String,
    dropdownMenuExpanded: Boolean,
    currentValue: String,
    noinline toggleDropdownMenu: () -> Unit,
    noinline setValue: (T) -> Unit,
    noinline contentName: @Composable (T) -> String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        ListItem(
            onClick = toggleDropdownMenu,
            supportingContent = {
                Text(text = currentValue, color = Cozy.color.onSurfaceVariant, style = Cozy.typo.bodyMedium)
            },
        ) {
            Text(text = headline, color = Cozy.color.onSurface, style = Cozy.typo.titleMedium)
        }
        RoundedCornerDropdownMenu(onDismiss = toggleDropdownMenu, expanded = dropdownMenuExpanded) {
            enumValues<T>().forEach { value ->
                RoundedCornerDropdownMenuItem(
                    icon = null,
                    label = contentName(value),
                    onClick = { setValue(value) },
                )
            }
        }
    }
}
