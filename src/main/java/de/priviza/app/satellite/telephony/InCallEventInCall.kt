/*
 * Passes a fired event to the in-call state's handler; returns no new state.
 */
package de.priviza.app.satellite.telephony

internal suspend fun inCallEventInCall(
    fired: CallAction.InCallEventFired,
    call: CallState.InCall
) {
    call.onInCallEventFired(fired.event)
}
