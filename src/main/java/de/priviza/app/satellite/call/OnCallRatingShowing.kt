/*
 * Marks the call rating as visible once the UI reports it is showing; no command is sent and no
 * other field changes.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onCallRatingShowing(
  showing: CallActivityUiEvent.CallRatingShowing,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  return stateHolder.mutate {
    copy(callRatingStatus = CallRatingStatus.VISIBLE)
  }
}
