package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class InCallStatusUpdate {
    suspend operator fun invoke(
        status: CallStatus,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> =
        if (status == CallStatus.InCall) {
            // No status ever sets callWasEstablished back to false in this update.
            state.mutate { copy(callWasEstablished = true) }
        } else {
            state.noChange()
        }
}
