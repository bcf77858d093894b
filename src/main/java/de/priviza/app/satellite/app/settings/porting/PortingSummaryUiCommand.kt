/*
 * Closed set of one-shot commands the porting summary screen reacts to.
 */
package de.priviza.app.satellite.app.settings.porting

sealed interface PortingSummaryUiCommand {
  data object NavigateToPortingSuccess : PortingSummaryUiCommand

  data object ShowPortingError : PortingSummaryUiCommand
}
