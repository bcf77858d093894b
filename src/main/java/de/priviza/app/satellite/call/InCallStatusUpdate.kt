package de.priviza.app.satellite.call

import vc.f_2
import vc.r_2

internal class InCallStatusUpdate {
    suspend operator fun invoke(
        status: CallStatus,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> =
        if (status == CallStatus.InCall) {
            // No status ever sets isInCall back to false in this update.
            state.b { copy(isInCall = true) }
        } else {
            state.c()
        }
}
