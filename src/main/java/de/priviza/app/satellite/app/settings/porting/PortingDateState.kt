/*
 * Porting-date choice: immediate, carrying a release flag, or at contract end.
 */
package de.priviza.app.satellite.app.settings.porting

sealed interface PortingDateState {

  data class Now(val numberIsReleasedFromOldProvider: Boolean) : PortingDateState

  data object EndOfContract : PortingDateState
}
