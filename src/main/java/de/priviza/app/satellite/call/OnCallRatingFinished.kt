/*
 * Reacts to the call rating being done by asking the UI to close the activity and marking the
 * rating finished.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onCallRatingFinished(
  finished: CallActivityUiEvent.CallRatingFinished,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  logger.i("Call rating was finished. Finishing activity.")
  // The close command is sent before the FINISHED status is returned.
  _uiCommands.send(CallActivityUiCommand.FinishActivity)
  return stateHolder.mutate {
    copy(callRatingStatus = CallRatingStatus.FINISHED)
  }
}
