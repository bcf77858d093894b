package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onCallRatingFinished(
  finished: CallActivityUiEvent.CallRatingFinished,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  logger.i("Call rating was finished. Finishing activity.")
  // The finish command is sent before the status becomes FINISHED, so it goes out first.
  _uiCommands.send(CallActivityUiCommand.FinishActivity)
  return stateHolder.update { state ->
    state.copy(callRatingStatus = CallRatingStatus.FINISHED)
  }
}
