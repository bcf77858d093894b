/*
 * Supplies the house number field's hint, pairing a short visible label with a longer text exposed
 * only to accessibility services.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.util.toAnnotatedString

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsStreetHouseNumberInput {

    //region Lambdas
    @JvmField
    val houseNumberHint: @Composable () -> Unit = {
        val hintAccessText = stringResource(id = R.string.new_registration_housenumber_hint_full)
        // Accessibility services read the full hint instead of the short visible one
        Text(text = stringResource(id = R.string.new_registration_housenumber_hint), modifier = Modifier.clearAndSetSemantics {
            // Setting text here replaces the Text's own semantics rather than adding to them, so
            // screen readers hear only the full hint; the string is fetched above because
            // stringResource needs a composable scope.
            text = hintAccessText.toAnnotatedString()
        })
    }
    //endregion
}
