/*
 * Passes the transfer destination to the UI as a Transfer command and leaves the state unchanged.
 */
package de.priviza.app.satellite.call

suspend fun CallActivityState.onTransferredCommand(
  transferred: CallActivityUiEvent.Transferred,
  state: CallActivityUiState,
) {
  _uiCommands.send(CallActivityUiCommand.Transfer(transferred.destination))
}
