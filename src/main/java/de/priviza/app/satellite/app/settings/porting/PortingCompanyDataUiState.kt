/*
 * Holds the company form's two text fields and whether they may be saved.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.text.input.TextFieldValue

data class PortingCompanyDataUiState(
  val companyName: TextFieldValue = TextFieldValue(),
  val customerNumber: TextFieldValue = TextFieldValue(),
) {
  /**
   * Computed at construction, so each copy re-evaluates it; a name like "A " passes, being
   * non-blank with length two.
   */
  val isFormDataValid: Boolean =
    !companyName.text.isBlank() && companyName.text.length >= 2 && !customerNumber.text.isBlank()
}
