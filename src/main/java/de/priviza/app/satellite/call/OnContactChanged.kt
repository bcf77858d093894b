package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onContactChanged(
  contact: GenericContact,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  // Replaces the whole contact; dialpad, transfer and rating fields are kept.
  return stateHolder.update { state ->
    state.copy(contact = contact)
  }
}
