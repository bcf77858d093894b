package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import vc.StateHolder
import vc.StateTransition

/**
 * Fallback when ringing is not ended by accept, reject or cancel within 30s; the call is dropped
 * straight to NoCall.
 */
suspend fun CallStateRepositoryImpl.incomingRingingTimeout(
    r: StateHolder<CallState.IncomingRinging>,
): StateTransition<out CallState> {
    delay(30.seconds)

    logger.i("Incoming call not accepted, rejected or cancelled for 30s. We probably missed the incoming call cancelled push. Aborting call.")

    return r.transitionTo { CallState.NoCall }
}
