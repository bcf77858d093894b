package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onToggleDialpadVisibility(
  visibility: CallActivityUiEvent.ToggleDialpadVisibility,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  // Flips visibility based on stateHolder.value rather than the state passed to the lambda.
  return stateHolder.update { state ->
    state.copy(dialpadVisible = !stateHolder.value.dialpadVisible)
  }
}
