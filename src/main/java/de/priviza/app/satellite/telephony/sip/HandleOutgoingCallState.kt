/*
 * Turns a pjsua invite state and the last SIP status code into either local tone control or a
 * call-state action. Tone work runs inside onPjsipThread blocks, while the accepted and hung-up
 * results go to callState.on. The lastState argument is read only on disconnect, where it picks
 * the hangup reason.
 */
package de.priviza.app.satellite.telephony.sip

import android.media.AudioManager.STREAM_VOICE_CALL
import android.media.ToneGenerator

import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.HangupReason

import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED
import org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_EARLY
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_PROGRESS
import org.pjsip.pjsua2.pjsip_status_code.PJSIP_SC_RINGING

/**
 * Reacts to state changes of an outgoing call: in the early state a local ringtone is played on
 * status code 180 (Ringing) and stopped on 183 (Progress); a confirmed call is reported as accepted
 * from remote, a disconnected call as hung up by the remote side.
 */
internal suspend fun CallManagerImpl.handleOutgoingCallState(
    state: Int,
    callStatus: Int,
    lastState: Int
) {
    // States other than early, confirmed and disconnected are ignored, and so are early-state
    // codes other than 180 and 183.
    when (state) {
        PJSIP_INV_STATE_EARLY -> {
            when (callStatus) {
                PJSIP_SC_RINGING -> {
                    logger.i("Call Status Code is PJSIP_SC_RINGING(180), playback local ringtone, because it isn't played" + "remotely.")
                    onPjsipThread {
                        try {
                            // Any earlier generator is stopped and released before a new one is
                            // built, so a repeated 180 leaves only one generator alive.
                            toneGenerator?.stopTone()
                            toneGenerator?.release()
                            toneGenerator = null
                            // Volume 100 is the top of ToneGenerator's 0 to 100 scale, and the
                            // tone plays on the voice-call stream.
                            toneGenerator = ToneGenerator(STREAM_VOICE_CALL, 100)
                            toneGenerator?.startTone(ToneGenerator.TONE_SUP_RINGTONE)
                        } catch (e: Exception) {
                            logger.e(e, "Error in while using Tonegenerator.")
                        }

                    }
                }

                PJSIP_SC_PROGRESS -> {
                    logger.i("Call Status Code is PJSIP_SC_PROGRESS(183), stop playback of local ringtone, because it is played" + "remotely.")
                    onPjsipThread {
                        try {
                            // This only stops the tone and keeps the generator allocated; the 180
                            // branch releases it before creating another.
                            toneGenerator?.stopTone()
                        } catch (e: Exception) {
                            logger.e(e, "Error while toneGenerator?.stopTone()")
                        }

                    }
                }

                else -> {
                }
            }
        }

        PJSIP_INV_STATE_CONFIRMED -> {
            callState.on(CallAction.OutgoingCallAcceptedFromRemote)
        }

        PJSIP_INV_STATE_DISCONNECTED -> {
            // Example: CONFIRMED followed by DISCONNECTED reports an in-call remote hangup, while
            // EARLY followed by DISCONNECTED reports a remote hangup during ringing.
            if (lastState == PJSIP_INV_STATE_CONFIRMED) {
                callState.on(CallAction.HungUp(HangupReason.InCall.REMOTE))
            } else {
                callState.on(CallAction.HungUp(HangupReason.OutgoingRinging.REMOTE))
            }
        }
        else -> {
        }
    }
}
