package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.incomingCallAccepted(
    accepted: CallAction.IncomingCallAccepted,
    r: StateHolder<CallState.IncomingRinging>,
): StateTransition<out CallState> {
    // The journal gets only the anonymous or censored form of the caller id, not the raw value.
    journal.write(
        Entry.Call(
            type = "INCOMING",
            peerId = r.current().callerId.toAnonymousOrCensoredCallerIdString(),
            extra = mapOf("state" to "ACCEPTED"),
        ),
    )

    // An accepted incoming call first goes through account registration.
    return r.transitionTo {
        // Mute always starts off and outgoingSelectedLine is null for incoming calls; callId and
        // correlationId carry over from the ringing state.
        CallState.RegisteringAccount(
            callId = r.current().callId,
            direction = CallDirection.INCOMING,
            callerId = r.current().callerId,
            outgoingSelectedLine = null,
            callerDisplayName = r.current().callerDisplayName,
            microphoneMuted = false,
            recipientType = r.current().recipientType,
            availableAudioDevices = this@incomingCallAccepted.availableAudioDevices,
            currentAudioDevice = this@incomingCallAccepted.currentAudioDevice,
            correlationId = r.current().correlationId,
        )
    }
}
