/*
 * Holds the personal-data form's text fields and the parsed birth date, and derives whether the
 * form may be saved.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.datetime.LocalDate

data class PortingPersonalDataScreenUiState(
    val firstname: TextFieldValue = TextFieldValue(),
    val lastname: TextFieldValue = TextFieldValue(),
    val dateOfBirth: LocalDate? = null,
    val dateOfBirthInput: TextFieldValue = TextFieldValue(),
) {
    /**
     * Evaluated once when an instance is built, so each copy recomputes it.
     */
    val isFormDataValid =
        firstname.text.isNotBlank() &&
        lastname.text.isNotBlank() &&
        dateOfBirth != null
}
