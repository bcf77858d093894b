/*
 * Turns an availability flag into an AVAILABLE or UNAVAILABLE transfer status and logs every
 * trigger first; a visible success screen or finished transfer is left untouched.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal class TransferAvailabilityUpdate(
    private val callActivityState: CallActivityState,
) {
    suspend operator fun invoke(
        available: Boolean,
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> {
        callActivityState.logger.d("Transfer available flow triggered")

        // Example: false while FINISHED returns noChange, while false during AVAILABLE sets
        // UNAVAILABLE.
        return when (state.snapshot.transferStatus) {
            TransferStatus.SUCCESS_SCREEN_VISIBLE,
            TransferStatus.FINISHED,
            -> state.noChange()
            else -> {
                when (available) {
                    true -> state.mutate { copy(transferStatus = TransferStatus.AVAILABLE) }
                    false -> state.mutate { copy(transferStatus = TransferStatus.UNAVAILABLE) }
                }
            }
        }
    }
}
