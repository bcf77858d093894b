/*
 * Keeps the company data form in a state flow. The form starts from any company data the shared
 * porting form source already holds. Each edit replaces one field. Both texts are written back to
 * that source only when the state passes its validity check.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PortingCompanyDataViewModel(
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
) : ViewModel() {
    private val _uiState =
        MutableStateFlow(PortingCompanyDataUiState())
    val uiState = _uiState.asStateFlow()

    init {
        // Reads the source's current value once, so later changes to its porting data are not
        // mirrored into this form.
        val portingRequestData = portingRequestFormDataSource.portingData.value
        portingRequestData.companyData?.let { companyData ->
            _uiState.updateTo {
                copy(
                    companyName = companyData.companyName.toTextFieldValueWithCursorAtEnd(),
                    customerNumber = companyData.customerNumber.toTextFieldValueWithCursorAtEnd(),
                )
            }
        }
    }

    fun onCompanyNameChange(newValue: TextFieldValue) {
        _uiState.updateTo { copy(companyName = newValue) }
    }

    fun onCustomerNumberChange(newValue: TextFieldValue) {
        _uiState.updateTo { copy(customerNumber = newValue) }
    }

    fun persistData() {
        val state = _uiState.value

        // Invalid input is dropped silently, so callers cannot tell from this method whether
        // anything was saved.
        if (!state.isFormDataValid) return

        portingRequestFormDataSource.setCompanyData(state.companyName.text, state.customerNumber.text)
    }
}
