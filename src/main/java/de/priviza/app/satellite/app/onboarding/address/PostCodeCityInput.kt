/*
 * Lays out a post code and city row in the caller's column. The post code is typed and reported
 * through onPostCodeValueChange, while the city is only shown from the city string and reacts
 * through onCityDone. When isPostCodeError is true, the post code field is flagged and an error
 * line is added. Because the function extends ColumnScope, that line stacks below the row in the
 * caller's column rather than beside the fields. The caller owns all values and must pass each new
 * TextFieldValue back in for typing to appear.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ColumnScope.PostCodeCityInput(
    modifier: Modifier = Modifier,
    postCodeValue: TextFieldValue = TextFieldValue(),
    onPostCodeValueChange: (TextFieldValue) -> Unit = {},
    isPostCodeError: Boolean = false,
    postCodeFocusRequester: FocusRequester? = null,
    city: String = "",
    isCityDoneEnabled: Boolean = true,
    cityFocusRequester: FocusRequester? = null,
    onCityDone: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // The field has a fixed 120 dp width and a numeric keyboard, and its Next action moves on
        // from the post code.
        AddressInputField(
            modifier = Modifier.width(120.dp),
            value = postCodeValue,
            onValueChange = onPostCodeValueChange,
            label = ComposableSingletonsPostCodeCityInput.postCodeHint,
            isError = isPostCodeError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            focusRequester = postCodeFocusRequester,
            transformed = true
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The field is passed enabled = false and no value callback, so the city changes only
        // through the city parameter, and onClick becomes null when isCityDoneEnabled is false.
        AddressInputField(
            modifier = Modifier.fillMaxWidth(1f),
            value = TextFieldValue(city),
            label = stringResource(id = R.string.new_registration_city_hint),
            onClick = if (isCityDoneEnabled) onCityDone else null,
            enabled = false,
            focusRequester = cityFocusRequester
        )
    }

    if (isPostCodeError) {
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 4.dp),
            text = stringResource(id = R.string.new_registration_postcode_error),
            style = Cozy.typo.bodySmall,
            color = Cozy.color.error
        )
    }
}
