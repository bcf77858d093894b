/*
 * Holds the fixed composable lambdas that the city dialog passes to SelectionDialog: a renderer
 * for each city row, a location icon and a localized title, plus a preview that builds the dialog
 * with two sample names.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.ColumnScope

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.collections.immutable.toImmutableList

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn

/**
 * In cityItem the dialog's modifier comes first, then full width, background and 16 dp padding, so
 * the surface colour also fills the padded area.
 */
internal object ComposableSingletonsCitySelectionDialog {

    //region Lambdas
    @JvmField
    val cityItem: @Composable (Modifier, String) -> Unit = { renderModifier, item ->
        Text(
            text = item,
            modifier = renderModifier.fillMaxWidth().background(Cozy.color.surface2).padding(16.dp),
            style = Cozy.typo.bodyMedium,
        )
    }

    /**
     * With a null content description, screen readers skip the icon, and the title text carries
     * the meaning.
     */
    @JvmField
    val cityIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null, tint = Cozy.color.primaryNew)
    }

    /**
     * stringResource is resolved on each composition, so the title follows the current locale.
     */
    @JvmField
    val cityTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.new_registration_dialog_select_city_title), style = Cozy.typo.headlineSmall)
    }

    // Preview content with sample cities
    @JvmField
    val cityPreview: @Composable ColumnScope.() -> Unit = {
        CitySelectionDialog(possibleCities = listOf("Ort1", "Ort2").toImmutableList())
    }
    //endregion
}
