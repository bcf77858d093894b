/*
 * Supplies the postcode field's hint, showing a short label on screen while giving accessibility
 * services a longer wording.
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

internal object ComposableSingletonsPostCodeCityInput {

    //region Lambdas
    @JvmField
    val postCodeHint: @Composable () -> Unit = {
        val hintAccescriblityText = stringResource(id = R.string.new_registration_postcode_hint_full)
        // Accessibility services read the full hint instead of the short visible one
        Text(text = stringResource(id = R.string.new_registration_postcode_hint), modifier = Modifier.clearAndSetSemantics {
            // The full string is read outside this block because the semantics lambda is not
            // composable and cannot call stringResource; clearing also drops the visible short
            // text from the semantics tree.
            text = hintAccescriblityText.toAnnotatedString()
        })
    }
    //endregion
}
