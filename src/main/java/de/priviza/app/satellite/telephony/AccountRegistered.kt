package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.telephony.sip.generateOutgoingCallId
import de.priviza.app.satellite.telephony.sip.generateOutgoingCorrelationId
import de.priviza.app.satellite.core.domain.call.model.CallId
import vc.StateHolder
import vc.StateTransition

suspend fun CallStateRepositoryImpl.accountRegistered(
    registered: CallAction.AccountRegistered,
    r: StateHolder<CallState.RegisteringAccount>,
): StateTransition<out CallState> {
    when (r.current().direction) {
        CallDirection.INCOMING -> {
            // Registration alone does not start an incoming call; the accept must also be
            // confirmed.
            when (registered.incomingCallAccepted) {
                true -> {
                    return r.transitionTo {
                        // establishedTs is taken now, at establishment, not when ringing began.
                        // Mute and audio devices come from the registering state, not the
                        // repository.
                        CallState.InCall(
                            callId = r.current().callId,
                            establishedTs = System.currentTimeMillis(),
                            callerId = r.current().callerId,
                            callerDisplayName = r.current().callerDisplayName,
                            microphoneMuted = r.current().microphoneMuted,
                            currentAudioDevice = r.current().currentAudioDevice,
                            availableAudioDevices = r.current().availableAudioDevices,
                            direction = r.current().direction,
                            recipientType = r.current().recipientType,
                        )
                    }
                }
                false -> {
                    // Not yet accepted: keep waiting, bounded by the 8s registeringAccountTimeout.
                    return r.stay()
                }
            }
        }

        CallDirection.OUTGOING -> {
            return r.transitionTo {
                // Outgoing calls get a freshly generated callId and correlationId here; the ones
                // held in RegisteringAccount are not reused.
                CallState.OutgoingRinging(
                    direction = r.current().direction,
                    creationTs = System.currentTimeMillis(),
                    callerId = r.current().callerId,
                    callId = CallId(generateOutgoingCallId()),
                    outgoingSelectedLine = r.current().outgoingSelectedLine,
                    currentAudioDevice = r.current().currentAudioDevice,
                    availableAudioDevices = r.current().availableAudioDevices,
                    microphoneMuted = r.current().microphoneMuted,
                    recipientType = r.current().recipientType,
                    correlationId = generateOutgoingCorrelationId(),
                )
            }
        }
    }
}
