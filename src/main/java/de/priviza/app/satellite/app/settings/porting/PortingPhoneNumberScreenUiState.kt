/*
 * Holds the phone-number porting form: the raw input text, the parsed number and the chosen
 * provider, with flags that are true once each is set.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.text.input.TextFieldValue
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider

data class PortingPhoneNumberScreenUiState(
    val phoneNumberInput: TextFieldValue = TextFieldValue(),
    val phoneNumber: CallerId.PhoneNumber? = null,
    val provider: PortingProvider? = null,
) {
    val isValidPhoneNumber = phoneNumber != null
    val isValidProvider = provider != null
}
