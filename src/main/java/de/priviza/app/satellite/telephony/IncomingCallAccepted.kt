package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.incomingCallAccepted(
    accepted: CallAction.IncomingCallAccepted,
    r: State<CallState.IncomingRinging>,
): ChangedState<out CallState> {
    // The journal gets only the anonymous or censored form of the caller id, not the raw value.
    journal.write(
        Entry.Call(
            direction = "INCOMING",
            callerId = r.snapshot.callerId.toAnonymousOrCensoredCallerIdString(),
            info = mapOf("state" to "ACCEPTED"),
        ),
    )

    // An accepted incoming call first goes through account registration.
    return r.override {
        // Mute always starts off and outgoingSelectedLine is null for incoming calls; callId and
        // correlationId carry over from the ringing state.
        CallState.RegisteringAccount(
            callId = r.snapshot.callId,
            direction = CallDirection.INCOMING,
            callerId = r.snapshot.callerId,
            outgoingSelectedLine = null,
            callerDisplayName = r.snapshot.callerDisplayName,
            microphoneMuted = false,
            recipientType = r.snapshot.recipientType,
            availableAudioDevices = this@incomingCallAccepted.availableAudioDevices,
            currentAudioDevice = this@incomingCallAccepted.currentAudioDevice,
            correlationId = r.snapshot.correlationId,
        )
    }
}
