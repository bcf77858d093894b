package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Returns a map<String, String> containing translations if any found, returns null otherwise
 */
internal fun DocumentSnapshot.getTranslationMap(path: String): Map<String, String>? {
    @Suppress("TooGenericExceptionCaught")
    return try {
        // A missing path, a value that is not a map, or any exception while reading yields null.
        val data = get(path, Any::class.java)
        if (data is Map<*, *>) data as Map<String, String> else null
    } catch (e: Exception) {
        null
    }
}
