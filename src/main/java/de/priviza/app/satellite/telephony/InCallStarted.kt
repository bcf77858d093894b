/*
 * Starts the dialpad event queue once a call is active, leaving the call state unchanged.
 */
package de.priviza.app.satellite.telephony

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal fun inCallStarted(
    holder: State<CallState.InCall>
): ChangedState<out CallState> {
    DialpadEventQueue.start()

    // Leaves the call state unchanged
    return holder.noChange()
}
