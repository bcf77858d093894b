package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.CallDirection
import vc.f_2
import vc.r_2

/**
 * Direction is stored as received, with no check against callStatus.
 */
internal class CallDirectionUpdate {
    suspend operator fun invoke(
        direction: CallDirection,
        state: r_2<CallActivityUiState>,
    ): f_2<CallActivityUiState> = state.b { copy(direction = direction) }
}
