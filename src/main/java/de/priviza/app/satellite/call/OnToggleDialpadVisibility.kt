package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onToggleDialpadVisibility(
  visibility: CallActivityUiEvent.ToggleDialpadVisibility,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  // Flips visibility based on stateHolder.snapshot rather than the state passed to the lambda.
  return stateHolder.mutate {
    copy(dialpadVisible = !stateHolder.snapshot.dialpadVisible)
  }
}
