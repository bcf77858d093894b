/*
 * Replaces the contact shown for the call with the one given and keeps every other field of the UI
 * state as it was.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onContactChanged(
  contact: GenericContact,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  return stateHolder.mutate {
    copy(contact = contact)
  }
}
