/*
 * Writes the given mute flag into the call screen's UI state by copying it, leaving every other
 * field unchanged.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class MicrophoneMutedUpdate {
    suspend operator fun invoke(
        isMuted: Boolean,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> = state.mutate { copy(isMicrophoneMuted = isMuted) }
}
