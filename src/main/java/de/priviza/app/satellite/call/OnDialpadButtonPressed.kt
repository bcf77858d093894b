/*
 * Appends the value of each pressed dialpad button to the digits entered so far.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onDialpadButtonPressed(
  pressed: CallActivityUiEvent.DialpadButtonPressed,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  return stateHolder.mutate {
    // The new value goes at the end, so presses stay in order, and nothing is removed here.
    copy(enteredDigits = enteredDigits + pressed.button.value)
  }
}
