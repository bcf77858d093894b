package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.telephony.sip.generateOutgoingCallId
import de.priviza.app.satellite.telephony.sip.generateOutgoingCorrelationId
import de.priviza.app.satellite.core.domain.call.model.CallId
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.accountRegistered(
    registered: CallAction.AccountRegistered,
    r: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    when (r.snapshot.direction) {
        CallDirection.INCOMING -> {
            // Registration alone does not start an incoming call; the accept must also be
            // confirmed.
            when (registered.incomingCallAccepted) {
                true -> {
                    return r.override {
                        // The start time is taken now, at establishment, not when ringing began.
                        // Mute and audio devices come from the registering state, not the
                        // repository.
                        CallState.InCall(
                            callId = r.snapshot.callId,
                            startTimeInMilliseconds = System.currentTimeMillis(),
                            callerId = r.snapshot.callerId,
                            callerDisplayName = r.snapshot.callerDisplayName,
                            microphoneMuted = r.snapshot.microphoneMuted,
                            currentAudioDevice = r.snapshot.currentAudioDevice,
                            availableAudioDevices = r.snapshot.availableAudioDevices,
                            pjsipCallId = r.snapshot.callId?.id,
                            direction = r.snapshot.direction,
                            recipientType = r.snapshot.recipientType,
                        )
                    }
                }
                false -> {
                    // Not yet accepted: keep waiting, bounded by the 8s registeringAccountTimeout.
                    return r.noChange()
                }
            }
        }

        CallDirection.OUTGOING -> {
            return r.override {
                // Outgoing calls get a freshly generated callId and correlationId here; the ones
                // held in RegisteringAccount are not reused.
                CallState.OutgoingRinging(
                    direction = r.snapshot.direction,
                    startTimeInMilliseconds = System.currentTimeMillis(),
                    callerId = r.snapshot.callerId,
                    callId = CallId(generateOutgoingCallId()),
                    selectedLine = r.snapshot.outgoingSelectedLine,
                    currentAudioDevice = r.snapshot.currentAudioDevice,
                    availableAudioDevices = r.snapshot.availableAudioDevices,
                    microphoneMuted = r.snapshot.microphoneMuted,
                    recipientType = r.snapshot.recipientType,
                    correlationId = generateOutgoingCorrelationId(),
                )
            }
        }
    }
}
