package de.priviza.app.satellite.voip

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.SystemClock
import de.priviza.app.satellite.telephony.sip.inherited.SatelliteCall
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CallSendDtmfParam
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_flag
import timber.log.Timber

/**
 * A call of the [SipAccount], over the SatelliteCall that connects its audio. Besides the pjsua2
 * state it keeps what the service reports: hold, mute and the time the call was connected.
 */
class VoipCall(private val call: SatelliteCall) {

    @Volatile var isOnHold = false
        private set

    @Volatile var isMuted = false
        private set

    /**
     * Plays the local DTMF tones while the call is connected; null before, after, and when the
     * device offers none.
     */
    @Volatile var toneGenerator: ToneGenerator? = null
        private set

    @Volatile private var connectedAt: Long? = null
    @Volatile private var disconnectedAt: Long? = null

    fun getId(): Int = call.getId()

    /**
     * The pjsip_inv_state as last reported by pjsua2.
     */
    val state: Int
        get() = call.info.state

    val lastStatusCode: Int
        get() = call.info.lastStatusCode

    val isActive: Boolean
        get() = state != pjsip_inv_state.PJSIP_INV_STATE_NULL && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED

    /**
     * Whole seconds from CONFIRMED to now, or to DISCONNECTED once the call has ended; 0 before
     * the call was connected.
     */
    val duration: Int
        get() {
            val start = connectedAt ?: return 0
            return ((disconnectedAt ?: SystemClock.elapsedRealtime()) - start).div(1000).toInt()
        }

    /**
     * Called by the account for each reported state: the duration and the tone generator start at
     * CONFIRMED and end at DISCONNECTED.
     */
    fun onStateChanged(state: Int) {
        when (state) {
            pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                connectedAt = SystemClock.elapsedRealtime()
                toneGenerator = try {
                    ToneGenerator(AudioManager.STREAM_DTMF, 50)
                } catch (e: RuntimeException) {
                    Timber.e(e, "Error in Tonegenerator in call: ToneGenerator(STREAM_DTMF, 50)")
                    null
                }
            }
            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                if (connectedAt != null) disconnectedAt = SystemClock.elapsedRealtime()
                toneGenerator?.release()
                toneGenerator = null
            }
        }
    }

    fun acceptCall() {
        call.answer(CallOpParam().apply { statusCode = pjsip_status_code.PJSIP_SC_OK })
    }

    fun declineCall() {
        call.hangup(CallOpParam().apply { statusCode = pjsip_status_code.PJSIP_SC_DECLINE })
    }

    fun hangUp() {
        call.hangup(CallOpParam())
    }

    /**
     * Hold and resume are re-INVITEs; the flag changes only when pjsua2 took the request.
     */
    fun setOnHold(onHold: Boolean) {
        if (onHold) {
            call.setHold(CallOpParam())
        } else {
            call.reinvite(CallOpParam().apply { opt.flag = pjsua_call_flag.PJSUA_CALL_UNHOLD.toLong() })
        }
        isOnHold = onHold
    }

    fun toggleHold() = setOnHold(!isOnHold)

    /**
     * Only the microphone is cut; the other side is still heard.
     */
    fun setMuted(muted: Boolean) {
        if (muted) call.mute() else call.unmute()
        isMuted = muted
    }

    fun toggleMute() = setMuted(!isMuted)

    fun dialDtmf(digits: String) {
        call.sendDtmf(CallSendDtmfParam().apply { this.digits = digits })
    }

    fun sendReinvite() {
        call.reinvite(CallOpParam())
    }
}
