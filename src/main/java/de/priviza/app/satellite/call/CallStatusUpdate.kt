package de.priviza.app.satellite.call

import vc.f_2
import vc.r_2

internal class CallStatusUpdate {
    /**
     * reason is derived from the same status in one copy, so the two stay paired.
     */
    suspend operator fun invoke(
        status: CallStatus,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> = state.b { copy(callStatus = status, reason = getReason(status)) }
}
