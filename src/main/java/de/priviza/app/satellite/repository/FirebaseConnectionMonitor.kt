/*
 * Mirrors the Realtime Database client's connection state into a StateFlow. Construction registers
 * a listener on the special .info/connected path, and each boolean update from it sets CONNECTED
 * or DISCONNECTED. Until the first such update arrives, the status stays UNKNOWN.
 */
package de.priviza.app.satellite.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirebaseConnectionMonitor(
    database: RealtimeDatabase
) {

    private val _status = MutableStateFlow(ConnectionStatus.UNKNOWN)

    val status: StateFlow<ConnectionStatus> = _status.asStateFlow()

    init {
        val connectedRef = database.instance
            .getReference(".info/connected")
        connectedRef.addValueEventListener(createListener())
    }

    private fun createListener(): ValueEventListener {
        return object : ValueEventListener {

            override fun onDataChange(snapshot: DataSnapshot) {
                val connected = snapshot.getValue(Boolean::class.java)
                // Snapshots without a boolean value are ignored, leaving the previous status in
                // place.
                if (connected != null) {
                    _status.value = if (connected) {
                        ConnectionStatus.CONNECTED
                    } else {
                        ConnectionStatus.DISCONNECTED
                    }
                }
            }

            /**
             * Cancellation leaves the status unchanged, so it keeps its last value.
             */
            override fun onCancelled(error: DatabaseError) {}
        }
    }
}
