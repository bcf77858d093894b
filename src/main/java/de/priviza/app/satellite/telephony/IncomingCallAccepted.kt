/*
 * Accepting a ringing incoming call writes a journal entry and then moves to RegisteringAccount,
 * so the call is only set up once registration has succeeded. The caller id is run through
 * toAnonymousOrCensoredCallerIdString before it is journaled.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingCallAccepted(
    accepted: CallAction.IncomingCallAccepted,
    state: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    journal.write(
        Entry.Call(
            direction = "INCOMING",
            callerId = state.snapshot.callerId.toAnonymousOrCensoredCallerIdString(),
            info = mapOf("state" to "ACCEPTED"),
        ),
    )

    // An accepted incoming call first goes through account registration.
    return state.override {
        // Mute is reset to false rather than copied. The audio devices come from the repository's
        // current fields rather than the ringing snapshot. The direction is fixed to INCOMING, and
        // the selected line is null because it applies only to outgoing calls.
        CallState.RegisteringAccount(
            callId = state.snapshot.callId,
            direction = CallDirection.INCOMING,
            callerId = state.snapshot.callerId,
            outgoingSelectedLine = null,
            callerDisplayName = state.snapshot.callerDisplayName,
            microphoneMuted = false,
            recipientType = state.snapshot.recipientType,
            availableAudioDevices = this@incomingCallAccepted.availableAudioDevices,
            currentAudioDevice = this@incomingCallAccepted.currentAudioDevice,
            correlationId = state.snapshot.correlationId,
        )
    }
}
