/*
 * Writes the given call direction into the call UI state with a FlowRedux mutation, and every
 * other field keeps its value.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallDirection
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class CallDirectionUpdate {
    suspend operator fun invoke(
        direction: CallDirection,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(direction = direction) }
}
