/*
 * Turns each emitted CallState into actions on CallManagerImpl: starting and registering the SIP
 * stack, placing the outgoing call, applying mute and dialpad input, hanging up and stopping
 * everything. Tone generator work is posted through onPjsipThread, while hangup results and errors
 * are reported back through callState.on as CallAction values. Most SIP calls are wrapped so that
 * a failure becomes an ErrorOccurred action and does not escape emit. Delayed work runs in the
 * injected scope or in the manager's coroutineScope, so emit itself never waits for it.
 */
package de.priviza.app.satellite.telephony.sip

import android.media.AudioManager
import android.media.ToneGenerator
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.HangupReason
import de.priviza.app.satellite.util.sipFormattedNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Reacts to call state updates by driving the SIP stack and
 * reporting the resulting call actions to the call state repository.
 */
internal class CallStateCollector(
    private val callManager: CallManagerImpl,
    private val scope: CoroutineScope
) : FlowCollector<CallState> {
    override suspend fun emit(state: CallState) {
        // Only the state's class name is logged, not its contents.
        callManager.logger.i("PJSIP API received state: ${state::class.java.simpleName}")

        when (state) {
            is CallState.NoCall -> {
                // do nothing, this state is irrelevant
            }

            is CallState.IncomingRinging -> {
                // do nothing, this state is irrelevant
            }

            is CallState.RegisteringAccount ->
                try {
                    // getAndSet returns the previous flag, so only the first RegisteringAccount
                    // emission goes on and every later one returns at once; nothing in this branch
                    // sets the flag back to false.
                    if (callManager.isRegistrationInProgress.getAndSet(true)) return
                    callManager.startSipStack()
                    callManager.setupAndRegisterAccount(
                        onIncomingCallCallback = callManager::acceptIncomingSipCall,
                        callDirection = state.direction,
                        outgoingSelectedLine = state.outgoingSelectedLine
                    )
                    // The network monitor is registered only after start and registration both
                    // returned without throwing.
                    callManager.networkMonitor.register(callManager.getOnNetworkChangedCallback())
                } catch (e: Exception) {
                    // Any failure in the steps above is reported as a CallAction rather than
                    // thrown out of emit.
                    callManager.callState.on(
                        CallAction.ErrorOccurred(e)
                    )
                }

            is CallState.InCall -> {
                // Every InCall emission builds a new generator, so repeated InCall states recreate
                // it each time.
                callManager.onPjsipThread {
                    try {
                        callManager.toneGenerator?.stopTone()
                        callManager.toneGenerator?.release()
                        callManager.toneGenerator = null
                        // The old generator is stopped, released and dropped before a new one is built on
                        // the DTMF stream at volume 50 of ToneGenerator's 0–100 range.
                        callManager.toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 50)
                    } catch (e: Exception) {
                        // A failure here is only logged and is not reported as a call error.
                        callManager.logger.e(e, "Error in Tonegenerator in call: toneGenerator = ToneGenerator(STREAM_DTMF, 50)")
                    }
                }

                // Mute is applied from the state on every InCall emission, not only when it
                // changes.
                if (state.microphoneMuted) {
                    callManager.muteCall()
                } else {
                    callManager.unmuteCall()
                }

                callManager.handleInCallDialpadEvents(state.inCallEvents)
            }

            is CallState.InHangup -> {
                // Only the tone is stopped here; this branch keeps the generator and does not
                // release it.
                callManager.onPjsipThread {
                    try {
                        callManager.toneGenerator?.stopTone()
                    } catch (e: Exception) {
                        callManager.logger.e(e, "Error in Tonegenerator toneGenerator?.stopTone()")
                    }
                }

                // The reason decides whether the SIP call must be ended here, only reported as
                // finished, or first needs a running stack to be rejected.
                when (state.reason) {
                    HangupReason.InCall.LOCAL -> {
                        callManager.logger.i("Hangup came from this device. Stopping call.")

                        try {
                            callManager.hangupCall()
                        } catch (e: Exception) {
                            callManager.callState.on(
                                CallAction.ErrorOccurred(e)
                            )
                        }

                        // HangupFinished is sent even when hangupCall threw, so in that case
                        // ErrorOccurred is reported first and HangupFinished after it.
                        callManager.callState.on(CallAction.HangupFinished)
                    }

                    HangupReason.InCall.REMOTE,
                    HangupReason.InCall.ERROR,
                    HangupReason.IncomingRinging.CANCELLED -> {
                        // no hangupCall needed here
                        callManager.callState.on(CallAction.HangupFinished)
                    }

                    // No HangupFinished is sent here on success. It is sent only from the
                    // disconnect callback of the rejected call.
                    HangupReason.IncomingRinging.REJECTED -> {
                        // we need to a) start the sip stack and b), when the connection is established, reject the incoming call
                        callManager.logger.i("Hangup incoming ringing call. Sip stack needs to be started for this.")

                        // This path registers the account with rejectIncomingSipCall as the
                        // incoming callback, and unlike RegisteringAccount it does not register
                        // the network monitor.
                        try {
                            callManager.startSipStack()
                            callManager.setupAndRegisterAccount(
                                onIncomingCallCallback = callManager::rejectIncomingSipCall,
                                onCallDisconnectedCallback = {
                                    callManager.coroutineScope.launch {
                                        // callState.on suspends, so the callback launches it in
                                        // the manager's coroutineScope.
                                        callManager.callState.on(
                                            CallAction.HangupFinished
                                        )
                                    }
                                },
                                state.direction
                            )
                        } catch (e: Exception) {
                            callManager.callState.on(
                                CallAction.ErrorOccurred(e)
                            )
                        }
                    }

                    HangupReason.OutgoingRinging.REMOTE -> {
                        // Launching makes emit return at once, so the collector can take the next
                        // state during the 4 seconds; if the scope is cancelled first,
                        // HangupFinished is never sent.
                        scope.launch {
                            callManager.logger.i(
                                "Outgoing call ended because other side is busy. We stay 4s in this state to let the user know of this state."
                            )
                            // do not disconnect call immediately but stay some time in this state so that user can react to this
                            delay(4.seconds)
                            callManager.callState.on(CallAction.HangupFinished)
                        }
                    }
                }
            }

            is CallState.CallEnded -> {
                // stopAll failures are reported here, whereas the CallState.Error branch below
                // calls stopAll without a catch, so an exception there leaves emit.
                try {
                    callManager.stopAll()
                } catch (e: Exception) {
                    callManager.callState.on(
                        CallAction.ErrorOccurred(e)
                    )
                }
            }

            is CallState.Error ->
                callManager.stopAll()

            is CallState.OutgoingRinging -> {
                try {
                    // Start the outgoing call here if none has been started yet.
                    if (callManager.call == null) {
                        // Only a CallerId.PhoneNumber can be dialled; any other CallerId kind
                        // turns the chain into null.
                        val phoneNumber = state.callerId
                            .let { it as? CallerId.PhoneNumber }
                            ?.sipFormattedNumber()
                            ?.value
                        if (phoneNumber == null) {
                            callManager.logger.w("Could not convert CallerId to phone number. Can not initiate call!")
                            // emit returns without sending any CallAction, so this branch leaves
                            // the state as it is.
                            return
                        }
                        callManager.startOutgoingCall(
                            number = phoneNumber,
                            selectedLine = state.selectedLine,
                            satelliteCallId = state.callId.id,
                            correlationId = state.correlationId
                        )
                    }
                } catch (e: Exception) {
                    callManager.callState.on(
                        CallAction.ErrorOccurred(e)
                    )
                }
            }
        }
    }
}
