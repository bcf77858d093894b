package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onCallRatingShowing(
  showing: CallActivityUiEvent.CallRatingShowing,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  // Sets the rating VISIBLE from any prior status, including PENDING or FINISHED.
  return stateHolder.update { state ->
    state.copy(callRatingStatus = CallRatingStatus.VISIBLE)
  }
}
