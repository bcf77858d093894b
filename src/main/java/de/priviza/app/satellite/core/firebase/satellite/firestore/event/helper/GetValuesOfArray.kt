package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Returns the values of a firestore array as list or null if not found
 */
internal fun <T> DocumentSnapshot.getValuesOfArray(path: String): List<T>? {
    // A missing field or a value that is not a list fails the cast and yields null.
    return runCatching {
        get(path) as List<T>
    }.getOrNull()
}

/**
 * Returns the values of a firestore array as set or null if not found
 */
internal fun <T> DocumentSnapshot.getValuesOfArrayAsSet(path: String): Set<T>? {
    // Same rule, with duplicates dropped by toSet.
    return runCatching {
        (get(path) as List<T>).toSet()
    }.getOrNull()
}
