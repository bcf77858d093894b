/*
 * Turns a media-button release into a call command: it answers while ringing and hangs up while in
 * a call. A null context, other actions and key-down events are ignored.
 */
package de.priviza.app.satellite.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import de.priviza.app.satellite.telephony.CallService
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class MediaButtonReceiver : BroadcastReceiver(), KoinComponent {

    private val callStateRepository: CallStateRepository by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("onReceive with action ${intent?.action}")
        // A null intent also returns here, because its null action is not equal to
        // ACTION_MEDIA_BUTTON, so intent is non-null below.
        if (context == null || intent?.action != Intent.ACTION_MEDIA_BUTTON) {
            return
        }

        val event = intent.extras?.getParcelable<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
        // A press sends a down event and then an up event, so acting only on ACTION_UP runs one
        // command per press.
        if (event.action != KeyEvent.ACTION_UP) {
            return
        }

        // Ringing answers, connected hangs up; any other state ignores the press.
        when (callStateRepository.callState.value) {
            is CallState.IncomingRinging -> CallService.Commands.acceptIncomingCall(context)
            is CallState.InCall -> CallService.Commands.hangUpCallLocal(context)
            else -> {
            }
        }
    }
}
