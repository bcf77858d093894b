package de.priviza.app.satellite.core.firebase.common.objectMapper

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * A null upstream value emits defaultValue once; any new upstream value cancels the previous inner
 * flow.
 */
fun <T : Any, U : Any> Flow<U?>.flatMapWithDefault(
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
