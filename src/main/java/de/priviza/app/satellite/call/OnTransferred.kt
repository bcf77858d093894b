package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onTransferred(
  transferred: CallActivityUiEvent.Transferred,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  logger.i("Transfer success visible, transfer destination: ${transferred.destination}")
  // Only the success screen is shown here; onTransferredCommand sends the transfer command itself.
  return stateHolder.update { state ->
    state.copy(transferStatus = TransferStatus.SUCCESS_SCREEN_VISIBLE)
  }
}
