package de.priviza.app.satellite.telephony

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.registeringAccountTimeout(
    r: StateHolder<CallState.RegisteringAccount>,
): StateTransition<out CallState> {
    when (r.current().direction) {
        CallDirection.INCOMING -> {
            // An incoming call still registering after 8s ends in Error instead of waiting
            // further.
            delay(8.seconds)
        }

        CallDirection.OUTGOING -> {
            // No timeout is applied here for outgoing calls.
            return r.stay()
        }
    }

    return r.transitionTo {
        CallState.Error(IllegalStateException("Waited 8s for incoming call to accept, but none received."))
    }
}
