package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onDialpadButtonPressed(
  pressed: CallActivityUiEvent.DialpadButtonPressed,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  // Appends the pressed value; nothing here clears or limits enteredDigits between presses.
  return stateHolder.update { state ->
    state.copy(enteredDigits = state.enteredDigits + pressed.button.value)
  }
}
