/*
 * Reacts to every broadcast it receives, whatever the action, by asking the injected
 * LegacyAudioRouter to update its Bluetooth state. The action itself is only logged.
 */
package de.priviza.app.satellite.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.priviza.app.satellite.audio.LegacyAudioRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class BluetoothReceiver : BroadcastReceiver(), KoinComponent {

    private val audioManager: LegacyAudioRouter by inject()

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive with action ${intent.action}")

        audioManager.updateBluetoothState()
    }
}
