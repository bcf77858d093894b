/*
 * Keeps the personal-data form state in a StateFlow, fills it from personal data already held by
 * the form data source, and writes it back once the form is valid. Raw birth-date text goes to
 * dateOfBirthInput, while only onValidDateOfBirthEnter sets the LocalDate that validation checks.
 * Loading cached data replaces all four fields, so calling it after edits discards them.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

class PortingPersonalDataScreenViewModel(
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PortingPersonalDataScreenUiState())
    val uiState = _uiState.asStateFlow()

    // dd.MM.yyyy
    private val dateFormatter =
        LocalDate.Format {
            dayOfMonth(Padding.ZERO)
            char('.')
            monthNumber(Padding.ZERO)
            char('.')
            year()
        }

    fun fetchCachedDataFromDataSource() {
        // Reads only the current value of portingData; if no personal data is stored, the state
        // stays unchanged.
        portingRequestFormDataSource.portingData.value.personalData?.let { personalData ->
            _uiState.updateTo {
                // The stored date is shown through dateFormatter, so 5 March 1990 becomes
                // 05.03.1990 in the input field.
                copy(
                    firstname = personalData.firstname.toTextFieldValueWithCursorAtEnd(),
                    lastname = personalData.lastname.toTextFieldValueWithCursorAtEnd(),
                    dateOfBirth = personalData.dateOfBirth,
                    dateOfBirthInput = dateFormatter.format(personalData.dateOfBirth).toTextFieldValueWithCursorAtEnd(),
                )
            }
        }
    }

    /**
     * Changes only the raw text; dateOfBirth is left as it was, so typing alone does not make the
     * form valid.
     */
    fun onDateOfBirthChanged(newValue: TextFieldValue) = _uiState.updateTo {
        copy(dateOfBirthInput = newValue)
    }

    fun onFirstnameChanged(newValue: TextFieldValue) = _uiState.updateTo {
        copy(firstname = newValue)
    }

    fun onLastnameChanged(newValue: TextFieldValue) = _uiState.updateTo {
        copy(lastname = newValue)
    }

    fun onValidDateOfBirthEnter(newValue: LocalDate?) = _uiState.updateTo {
        copy(dateOfBirth = newValue)
    }

    fun persistData() {
        if (!uiState.value.isFormDataValid) return

        val firstname = uiState.value.firstname.text
        val lastname = uiState.value.lastname.text
        // The validity check already requires a date; the elvis yields a non-null LocalDate for
        // the call.
        val dateOfBirth = uiState.value.dateOfBirth ?: return

        portingRequestFormDataSource.setPersonalData(
            firstname = firstname,
            lastname = lastname,
            dateOfBirth = dateOfBirth,
        )
    }
}
