/*
 * Lays out the street and house number fields side by side in one full-width row. The street is
 * shown read-only from the street string and reports taps through onStreetDone. The house number
 * is typed and handed back through onHouseNumberValueChange. The caller therefore owns both values
 * and must pass each new TextFieldValue back in.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R

@Composable
fun StreetHouseNumberInput(
    street: String = "",
    onStreetDone: () -> Unit = {},
    streetFocusRequester: FocusRequester? = null,
    houseNumberValue: TextFieldValue = TextFieldValue(),
    onHouseNumberValueChange: (TextFieldValue) -> Unit = {},
    houseNumberFocusRequester: FocusRequester? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Weight 1 with fill = true gives the street field all the width left over after the
        // spacer and the 120 dp house number field.
        AddressInputField(
            modifier = Modifier
                .weight(1f, true)
                .let {
                    // A focus requester is attached only when one is given, and with null the
                    // modifier passes through unchanged.
                    streetFocusRequester?.let { focusRequester ->
                        it.focusRequester(focusRequester)
                    } ?: it
                },
            value = TextFieldValue(street),
            label = stringResource(id = R.string.new_registration_street_hint),
            onClick = onStreetDone,
            enabled = false,
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The keyboard type stays at its default here, and Done is the last IME action of the row.
        AddressInputField(
            modifier = Modifier
                .width(120.dp)
                .let {
                    houseNumberFocusRequester?.let { focusRequester ->
                        it.focusRequester(focusRequester)
                    } ?: it
                },
            value = houseNumberValue,
            onValueChange = onHouseNumberValueChange,
            label = ComposableSingletonsStreetHouseNumberInput.houseNumberHint,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            transformed = true
        )
    }
}
