package de.priviza.app.satellite.call

import vc.f_2
import vc.r_2

internal class TransferAvailabilityUpdate(
    private val callActivityState: CallActivityState,
) {
    suspend operator fun invoke(
        available: Boolean,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> {
        callActivityState.logger.d("Transfer available flow triggered")

        // SUCCESS_SCREEN_VISIBLE and FINISHED are final here; an availability change never
        // overwrites them.
        return when (state.a().transferStatus) {
            TransferStatus.SUCCESS_SCREEN_VISIBLE,
            TransferStatus.FINISHED,
            -> state.c()
            else -> {
                // Every other status, including AVAILABLE and UNAVAILABLE, follows the latest
                // flag.
                when (available) {
                    true -> state.b { copy(transferStatus = TransferStatus.AVAILABLE) }
                    false -> state.b { copy(transferStatus = TransferStatus.UNAVAILABLE) }
                }
            }
        }
    }
}
