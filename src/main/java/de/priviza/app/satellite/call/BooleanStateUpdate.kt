package de.priviza.app.satellite.call

import vc.f_2
import vc.r_2

/**
 * Despite the generic class name, the Boolean only ever sets isMuted.
 */
internal class BooleanStateUpdate {
    suspend operator fun invoke(
        isMuted: Boolean,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> = state.b { copy(isMuted = isMuted) }
}
