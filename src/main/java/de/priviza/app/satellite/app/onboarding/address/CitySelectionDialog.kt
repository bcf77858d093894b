/*
 * Shows a selection dialog of candidate city names. Layout and choice handling go to the shared
 * SelectionDialog, whose row, heading and subheading slots are filled with fixed lambdas from
 * ComposableSingletonsCitySelectionDialog.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.priviza.app.satellite.core.ui.components.dialogs.SelectionDialog

import kotlinx.collections.immutable.ImmutableList

/**
 * Both callbacks default to doing nothing, so callers must pass them for a pick or a dismissal to
 * have any effect.
 */
@Composable
fun CitySelectionDialog(
    possibleCities: ImmutableList<String>,
    modifier: Modifier = Modifier,
    onSelect: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The icon heads the dialog, with the title text below it.
    SelectionDialog(
        itemRenderFunc = ComposableSingletonsCitySelectionDialog.cityItem,
        title = ComposableSingletonsCitySelectionDialog.cityIcon,
        description = ComposableSingletonsCitySelectionDialog.cityTitle,
        choices = possibleCities,
        onDismissRequest = onDismiss,
        onSelected = onSelect,
        modifier = modifier,
    )
}
