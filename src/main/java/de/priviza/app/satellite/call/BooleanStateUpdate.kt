package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

/**
 * Despite the generic class name, the Boolean only ever sets isMuted.
 */
internal class BooleanStateUpdate {
    suspend operator fun invoke(
        isMuted: Boolean,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(isMicrophoneMuted = isMuted) }
}
