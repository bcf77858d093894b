/*
 * Keeps the phone number porting form's UI state in sync with the shared porting form data and
 * writes edits back to it. On creation a coroutine mirrors every emission of the stored porting
 * data into the state, replacing the text field, parsed number and provider. Edits change only the
 * local state until persistInputData pushes the number and provider into the form data source. The
 * collector keeps running, so any later emission overwrites unsaved local edits.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderId
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.util.localFormattedNumber
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PortingPhoneNumberViewModel(
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
    private val configurationDataSource: ConfigurationDataSource,
    private val logger: Logger,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PortingPhoneNumberScreenUiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            portingRequestFormDataSource.portingData.collect { portingData ->
                _uiState.updateTo {
                    copy(
                        phoneNumberInput = portingData.phoneNumber?.localFormattedNumber()?.value?.toTextFieldValueWithCursorAtEnd()
                            ?: TextFieldValue(),
                        phoneNumber = portingData.phoneNumber,
                        provider = portingData.provider,
                    )
                }
            }
        }
    }

    fun onPhoneNumberChange(newValue: TextFieldValue) {
        // Blank text yields a null number without parsing, and text that does not parse also gives
        // null, while the raw text is still kept as the input.
        val ph = newValue.text.takeIf { it.isNotBlank() }
            ?.let(CallerId.PhoneNumber::ofOrNull)
        _uiState.updateTo {
            copy(
                phoneNumberInput = newValue,
                phoneNumber = ph,
            )
        }
    }

    fun onPhoneNumberFocusChange() {
        // The input is reformatted only when the current text both parses and has a local format;
        // otherwise the state stays exactly as typed.
        val number = CallerId.PhoneNumber.ofOrNull(_uiState.value.phoneNumberInput.text)
        number
            ?.localFormattedNumber()?.let {
                _uiState.updateTo {
                    copy(
                        phoneNumberInput = it.value.toTextFieldValueWithCursorAtEnd(),
                        phoneNumber = number,
                    )
                }
            }
    }

    fun onProviderSelected(portingProviderId: String) {
        val pId = PortingProviderId(portingProviderId)
        // An id missing from the configured provider list leaves the state unchanged and only logs
        // a warning.
        val provider = configurationDataSource.numberPortingProviders.find { it.id == pId }

        if (provider != null) {
            _uiState.updateTo { copy(provider = provider) }
        } else {
            logger.w("Could not find PortingProvider with id: $pId")
        }
    }

    fun persistInputData() {
        val currentState = _uiState.value
        if (currentState
                .isValidPhoneNumber
        ) {
            // setNumber returns Unit, so the elvis return fires only when the number is null,
            // which also skips saving the provider.
            currentState.phoneNumber?.let(portingRequestFormDataSource::setNumber) ?: return

            if (currentState.isValidProvider) {
                currentState.provider?.let(portingRequestFormDataSource::setProvider)
            }
        }
    }
}
