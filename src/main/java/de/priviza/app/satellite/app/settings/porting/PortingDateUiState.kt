/*
 * Valid for contract end, or an immediate port whose number is released; no choice yet is invalid.
 */
package de.priviza.app.satellite.app.settings.porting

data class PortingDateUiState(val portDate: PortingDateState? = null) {
  val isFormDataValid =
    when (portDate) {
      null -> false
      is PortingDateState.Now -> portDate.numberIsReleasedFromOldProvider
      is PortingDateState.EndOfContract -> true
    }
}
