/*
 * Sets the call status and copies the status's reason into lastStatusCode in the same mutation, so
 * both fields always change together.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class CallStatusUpdate {
    suspend operator fun invoke(
        status: CallStatus,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(callStatus = status, lastStatusCode = status.reason) }
}
