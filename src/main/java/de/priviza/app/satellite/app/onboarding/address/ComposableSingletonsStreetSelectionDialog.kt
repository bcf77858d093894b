/*
 * Provides two fixed composables for the street selection dialog's input field: a themed
 * placeholder text and a close icon labelled for clearing the input.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("ComposableClassName", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsStreetSelectionDialog {

    //region Lambdas
    @JvmField
    val streetPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_street_selection_dialog_input_field_placeholder),
            style = Cozy.typo.titleMedium,
            color = Cozy.color.onSurfaceVariant
        )
    }

    /**
     * Unlike the city dialog's icon, this icon has a localized content description, so screen
     * readers can announce the clear action it stands for.
     */
    @JvmField
    val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Cozy.icon.Close,
            contentDescription = stringResource(id = R.string.icon_description_clear_input),
            tint = Cozy.color.onSurface
        )
    }
    //endregion
}
