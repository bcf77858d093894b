/*
 * Handles the end of account registration by moving the call on according to its direction. An
 * incoming call becomes InCall only when the action says it was accepted, and otherwise stays in
 * RegisteringAccount. An outgoing call always becomes OutgoingRinging. Caller details, mute and
 * audio devices are carried over from the registering snapshot.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.telephony.sip.generateOutgoingCallId
import de.priviza.app.satellite.telephony.sip.generateOutgoingCorrelationId
import de.priviza.app.satellite.core.domain.call.model.CallId
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallStateRepositoryImpl.accountRegistered(
    registered: CallAction.AccountRegistered,
    state: State<CallState.RegisteringAccount>,
): ChangedState<out CallState> {
    // Every branch returns, so this `when` over both directions ends the function and nothing runs
    // after it.
    when (state.snapshot.direction) {
        CallDirection.INCOMING -> {
            // When the action reports no acceptance, noChange keeps the RegisteringAccount state,
            // so the call waits here until some other action or timeout leaves this state.
            when (registered.incomingCallAccepted) {
                true -> {
                    return state.override {
                        // The start time is taken now, at establishment, not when ringing began.
                        // Mute and audio devices come from the registering state, not the
                        // repository.
                        CallState.InCall(
                            callId = state.snapshot.callId,
                            startTimeInMilliseconds = System.currentTimeMillis(),
                            callerId = state.snapshot.callerId,
                            callerDisplayName = state.snapshot.callerDisplayName,
                            microphoneMuted = state.snapshot.microphoneMuted,
                            currentAudioDevice = state.snapshot.currentAudioDevice,
                            availableAudioDevices = state.snapshot.availableAudioDevices,
                            pjsipCallId = state.snapshot.callId?.id,
                            direction = state.snapshot.direction,
                            recipientType = state.snapshot.recipientType,
                        )
                    }
                }
                false -> {
                    return state.noChange()
                }
            }
        }

        CallDirection.OUTGOING -> {
            return state.override {
                // Unlike the incoming path, the call id and correlation id are generated fresh
                // here. Any correlationId held in the registering snapshot is dropped. The line
                // comes from outgoingSelectedLine, which the incoming path sets to null.
                CallState.OutgoingRinging(
                    direction = state.snapshot.direction,
                    startTimeInMilliseconds = System.currentTimeMillis(),
                    callerId = state.snapshot.callerId,
                    callId = CallId(generateOutgoingCallId()),
                    selectedLine = state.snapshot.outgoingSelectedLine,
                    currentAudioDevice = state.snapshot.currentAudioDevice,
                    availableAudioDevices = state.snapshot.availableAudioDevices,
                    microphoneMuted = state.snapshot.microphoneMuted,
                    recipientType = state.snapshot.recipientType,
                    correlationId = generateOutgoingCorrelationId(),
                )
            }
        }
    }
}
