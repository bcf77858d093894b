package de.priviza.app.satellite.core.firebase.common.objectMapper

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import decoding.ValueDecoder
import decoding.firestoreSerializersModule
import decoding.readSnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

val serializersModule =
    SerializersModule {
        // Properties of type Instant need @Contextual to serialize through InstantIso8601Serializer.
        contextual(Instant::class, InstantIso8601Serializer)
        include(firestoreSerializersModule())
    }

/**
 * Decodes the value of this snapshot; a missing node gives null.
 */
inline fun <reified T> DataSnapshot.toObject(ignoreUnknownProperties: Boolean = true): T? =
    readSnapshot(this)?.let { value ->
        serializer<T>().deserialize(ValueDecoder(value, serializersModule, ignoreUnknownProperties))
    }

/**
 * Emits the decoded value on every change. A value that cannot be decoded is handed to onError and
 * emitted as null; a cancelled listener is handed to onError and ends the flow.
 */
inline fun <reified T> Query.subscribeToObject(
    ignoreUnknownProperties: Boolean = true,
    crossinline onError: (Throwable) -> Unit,
): Flow<T?> {
    val query = this
    return callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                trySend(
                    try {
                        snapshot.toObject<T>(ignoreUnknownProperties)
                    } catch (throwable: Throwable) {
                        onError(throwable)
                        null
                    }
                )
            }

            override fun onCancelled(error: DatabaseError) {
                onError(error.toException())
                close()
            }
        }
        query.addValueEventListener(listener)
        awaitClose { query.removeEventListener(listener) }
    }
}

/**
 * Emits the children of this node decoded and keyed by their keys; children that cannot be decoded
 * are handed to onError and left out.
 */
inline fun <reified T : Any> Query.subscribeToObjectMap(
    ignoreUnknownProperties: Boolean = true,
    crossinline onError: (Throwable) -> Unit,
): Flow<Map<String, T>> {
    val query = this
    return callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                trySend(
                    snapshot.children.mapNotNull { child ->
                        try {
                            child.key?.let { key -> child.toObject<T>(ignoreUnknownProperties)?.let { key to it } }
                        } catch (throwable: Throwable) {
                            onError(throwable)
                            null
                        }
                    }.toMap()
                )
            }

            override fun onCancelled(error: DatabaseError) {
                onError(error.toException())
                close()
            }
        }
        query.addValueEventListener(listener)
        awaitClose { query.removeEventListener(listener) }
    }
}

/**
 * Emits the children of this node decoded, in child order; children that cannot be decoded are
 * logged and left out.
 */
inline fun <reified T : Any> Query.subscribeToObjects(
    ignoreUnknownProperties: Boolean = true,
    logger: Logger,
): Flow<List<T>> =
    subscribeToObjectMap<T>(ignoreUnknownProperties) {
        logger.w(it, "Failed to parse ${T::class} object at reference $this")
    }.map { it.values.toList() }

/**
 * Emits the decoded value on every change, and defaultValue when the node is missing or cannot be
 * decoded.
 */
inline fun <reified T : Any> Query.subscribeWithNonNullDefault(
    ignoreUnknownProperties: Boolean = true,
    logger: Logger,
    defaultValue: T,
): Flow<T> =
    subscribeToObject<T>(ignoreUnknownProperties) {
        logger.w(it, "Failed to parse ${T::class} object at reference $this")
    }.map { it ?: defaultValue }

/**
 * Reads the node once. A failed read or a value that cannot be decoded is handed to onError and
 * gives null.
 */
suspend inline fun <reified T> Query.getAsValue(
    ignoreUnknownProperties: Boolean = true,
    onError: (Throwable) -> Unit,
): T? =
    try {
        get().await().toObject<T>(ignoreUnknownProperties)
    } catch (throwable: Throwable) {
        onError(throwable)
        null
    }
