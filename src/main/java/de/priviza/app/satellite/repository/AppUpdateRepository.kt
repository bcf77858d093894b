/*
 * Turns the Realtime Database node /app/android into a Flow of AppUpdateInformation. Each
 * collector starts its own callbackFlow, which registers a ValueEventListener; every data change
 * is converted from the snapshot into a string map, decoded with the generated serializer and sent
 * downstream. When the database cancels the listener the flow fails, and when collection ends the
 * listener is removed.
 */
package de.priviza.app.satellite.repository

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import decoding.MapDecoder
import decoding.readSnapshot
import decoding.toStringMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.modules.EmptySerializersModule

class AppUpdateRepository(
    database: RealtimeDatabase,
    private val logger: Logger,
) {
    /**
     * Cold flow: nothing is read until it is collected, and two collectors mean two listeners on
     * the same reference.
     */
    val appUpdateInformation: Flow<AppUpdateInformation?> =
        database.instance
            .getReference("/app/android")
            .let { reference ->
                callbackFlow {
                    val valueEventListener = object : ValueEventListener {
                        override fun onCancelled(error: DatabaseError) {
                            // Closing with a cause makes collectors receive this
                            // IllegalStateException carrying the database's message.
                            close(IllegalStateException(error.message))
                        }

                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            val serializersModule = EmptySerializersModule()
                            // Undecodable data is logged and emitted as null
                            val value = try {
                                val map = toStringMap(readSnapshot(dataSnapshot))
                                AppUpdateInformation.serializer()
                                    .deserialize(MapDecoder(map, serializersModule, false))
                            } catch (e: Throwable) {
                                logger.w("AppUpdateRepository: $e")
                                null
                            }
                            // trySend is used because this callback cannot suspend.
                            trySend(value)
                        }
                    }
                    reference.addValueEventListener(valueEventListener)
                    awaitClose { reference.removeEventListener(valueEventListener) }
                }
            }
}
