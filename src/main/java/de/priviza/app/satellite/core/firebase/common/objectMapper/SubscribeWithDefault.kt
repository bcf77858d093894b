package de.priviza.app.satellite.core.firebase.common.objectMapper

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import de.priviza.app.satellite.core.common.logging.Logger
import decoding.MapDecoder
import decoding.toDecodableMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.serializer

/**
 * A null upstream value emits defaultValue once; any new upstream value cancels the previous inner
 * flow.
 */
fun <T, U : Any> Flow<U?>.flatMapWithDefault(
    defaultValue: T,
    transform: (U) -> Flow<T>,
): Flow<T> =
    flatMapLatest { item ->
        item
            ?.let(transform)
            ?: flowOf(defaultValue)
    }

// Returns the path for collection references, otherwise the default string representation.
fun Query.toStringOverride(): String =
    when (this) {
        is CollectionReference -> this.path
        else -> this.toString()
    }

/**
 * Decodes the fields of this document; a missing document gives null.
 */
inline fun <reified T> DocumentSnapshot.toObject(): T? =
    data?.toDecodableMap()?.let { map ->
        serializer<T>().deserialize(MapDecoder(map, serializersModule, true))
    }

/**
 * Emits the decoded document on every change. A missing document emits nothing; a document that
 * cannot be decoded and a listener error are handed to onError.
 */
inline fun <reified T : Any> DocumentReference.subscribeWithFlow(
    logger: Logger,
    crossinline onError: (Throwable) -> Unit,
): Flow<T> {
    val reference = this
    return callbackFlow {
        val registration = reference.addSnapshotListener { snapshot, error ->
            if (snapshot != null && snapshot.exists()) {
                try {
                    snapshot.toObject<T>()?.let { trySend(it) }
                } catch (throwable: Throwable) {
                    onError(throwable)
                }
            }
            error?.let { onError(it) }
        }
        logger.v("Attached snapshot listener to ${reference.path}.")
        awaitClose {
            logger.v("Removing snapshot listener from ${reference.path}.")
            registration.remove()
        }
    }
}

/**
 * Emits the decoded documents of this query keyed by document id on every change. Documents that
 * cannot be decoded and listener errors are handed to onError; the other documents are still
 * emitted.
 */
inline fun <reified T : Any> Query.subscribeWithFlowMap(
    logger: Logger,
    crossinline onError: (Throwable) -> Unit,
): Flow<Map<String, T>> {
    val query = this
    return callbackFlow {
        val registration = query.addSnapshotListener { snapshot, error ->
            snapshot?.let {
                trySend(
                    it.documents.mapNotNull { document ->
                        try {
                            document.toObject<T>()?.let { value -> document.id to value }
                        } catch (throwable: Throwable) {
                            onError(throwable)
                            null
                        }
                    }.toMap()
                )
            }
            error?.let { onError(it) }
        }
        logger.v("Attached snapshot listener to ${query.toStringOverride()}.")
        awaitClose {
            logger.v("Removing snapshot listener from ${query.toStringOverride()}.")
            registration.remove()
        }
    }
}

/**
 * Subscribes a query through subscribeWithFlowMap, logging what cannot be decoded.
 */
inline fun <reified T : Any> subscribeWithDefaultMap(logger: Logger): (Query) -> Flow<Map<String, T>> =
    { query ->
        query.subscribeWithFlowMap<T>(logger) {
            logger.w(it, "Failed to parse ${T::class} object at reference ${query.toStringOverride()}")
        }
    }

/**
 * Subscribes a document, emitting null while it is missing or cannot be decoded.
 */
inline fun <reified T : Any> subscribeWithNullableDefault(logger: Logger): (DocumentReference) -> Flow<T?> =
    { reference ->
        callbackFlow {
            val registration = reference.addSnapshotListener { snapshot, error ->
                if (snapshot != null) {
                    trySend(
                        try {
                            snapshot.toObject<T>()
                        } catch (throwable: Throwable) {
                            logger.w(throwable, "Failed to parse ${T::class} object at reference ${reference.path}")
                            null
                        }
                    )
                }
                error?.let { logger.w(it, "Failed to parse ${T::class} object at reference ${reference.path}") }
            }
            awaitClose { registration.remove() }
        }
    }
