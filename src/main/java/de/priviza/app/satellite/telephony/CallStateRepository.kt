/*
 * Publishes the current call state as a StateFlow and takes call actions through a suspend
 * handler.
 */
package de.priviza.app.satellite.telephony

import kotlinx.coroutines.flow.StateFlow

interface CallStateRepository {

    val callState: StateFlow<CallState>

    /**
     * Handles the given [CallAction].
     */
    suspend fun on(action: CallAction)
}
