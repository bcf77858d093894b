package de.priviza.app.satellite.telephony

import observable.ObservableValue

interface CallStateRepository {

    /**
     * CallAudioPlayer reads this value to pick an output device before Android 12.
     */
    val callState: ObservableValue<CallState>

    /**
     * Handles the given [CallAction].
     */
    suspend fun on(action: CallAction)
}
