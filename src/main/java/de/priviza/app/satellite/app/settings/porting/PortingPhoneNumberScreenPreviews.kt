/*
 * Supplies a label slot that shows the provider hint string, and a preview of
 * PortingPhoneNumberContent inside PreviewContainer. The preview passes two true flags, a 0.5f
 * value, and empty TextFieldValue instances for the phone number and provider fields.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

internal val providerHintLabel: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.porting_number_provider_hint))
}

@Preview
@Composable
private fun PortingPhoneNumberContentPreview() {
    PreviewContainer {
        PortingPhoneNumberContent(
            true,
            true,
            0.5f,
            phoneNumber = TextFieldValue(),
            provider = TextFieldValue(),
        )
    }
}
