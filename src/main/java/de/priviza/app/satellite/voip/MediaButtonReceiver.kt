package de.priviza.app.satellite.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import org.koin.core.KoinComponent
import org.koin.core.inject

class MediaButtonReceiver : BroadcastReceiver(), KoinComponent {

    private val sipHandler: SipHandler by inject()
    private val sipManager: SipManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        f.a.b.a("onReceive with action ${intent?.action}")
        if (intent?.action != Intent.ACTION_MEDIA_BUTTON) {
            return
        }

        val event = intent.extras.getParcelable<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
        // Acting only on key release handles each press once, not on both down and up.
        if (event.action != KeyEvent.ACTION_UP) {
            return
        }

        // Ringing answers, connected hangs up; no call info or any other state ignores the press.
        val callState = sipManager.callInfo.a()?.callState
        callState?.let {
            when (it) {
                CallState.RINGING -> sipHandler.acceptCall()
                CallState.CONNECTED -> sipHandler.hangUp()
                else -> {
                }
            }
        }
    }
}
