package de.priviza.app.satellite.voip

import android.content.Context
import android.content.Intent

/**
 * Tells the app what [VoipService] does, as broadcasts that only this app receives. States and
 * codes are pjsip_inv_state and pjsip_status_code values.
 */
class BroadcastEventEmitter(private val context: Context) {

    fun sendRegistrationStatus(statusCode: Int) =
        send(ACTION_REGISTRATION_STATUS) {
            putExtra(EXTRA_STATUS_CODE, statusCode)
        }

    /**
     * A callId of -1 reports that the outgoing call could not be made.
     */
    fun sendOutgoingCall(callId: Int, number: String?) =
        send(ACTION_OUTGOING_CALL) {
            putExtra(IntentParam.PARAM_CALL_ID.key(), callId)
            putExtra(IntentParam.PARAM_NUMBER.key(), number)
        }

    /**
     * The duration is in seconds since the call was connected.
     */
    fun sendCallStatus(
        callId: Int,
        callState: Int,
        duration: Int,
        isOnHold: Boolean,
        isMuted: Boolean,
        statusCode: Int
    ) = send(ACTION_CALL_STATUS) {
        putExtra(IntentParam.PARAM_CALL_ID.key(), callId)
        putExtra(EXTRA_CALL_STATE, callState)
        putExtra(EXTRA_DURATION, duration)
        putExtra(IntentParam.PARAM_HOLD.key(), isOnHold)
        putExtra(IntentParam.PARAM_MUTE.key(), isMuted)
        putExtra(EXTRA_STATUS_CODE, statusCode)
    }

    fun sendSipStackState(started: Boolean) =
        send(ACTION_SIP_STACK_STATE) {
            putExtra(EXTRA_SIP_STACK_STARTED, started)
        }

    private fun send(action: String, extras: Intent.() -> Unit) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName).apply(extras))
    }

    companion object {
        const val ACTION_REGISTRATION_STATUS = "de.priviza.app.satellite.voip.REGISTRATION_STATUS"
        const val ACTION_OUTGOING_CALL = "de.priviza.app.satellite.voip.OUTGOING_CALL"
        const val ACTION_CALL_STATUS = "de.priviza.app.satellite.voip.CALL_STATUS"
        const val ACTION_SIP_STACK_STATE = "de.priviza.app.satellite.voip.SIP_STACK_STATE"

        const val EXTRA_STATUS_CODE = "STATUS_CODE"
        const val EXTRA_CALL_STATE = "CALL_STATE"
        const val EXTRA_DURATION = "DURATION"
        const val EXTRA_SIP_STACK_STARTED = "SIP_STACK_STARTED"
    }
}
