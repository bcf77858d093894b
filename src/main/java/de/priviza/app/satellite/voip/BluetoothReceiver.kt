package de.priviza.app.satellite.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.KoinComponent
import org.koin.core.inject

class BluetoothReceiver : BroadcastReceiver(), KoinComponent {

    private val audioManager: AudioManager by inject()

    /**
     * Any delivered action triggers the refresh; the action is only logged.
     */
    override fun onReceive(context: Context, intent: Intent) {
        f.a.b.a("onReceive with action ${intent.action}")

        audioManager.updateBluetoothState()
    }
}
