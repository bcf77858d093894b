/*
 * Reads a Firebase snapshot as the given type and yields null when the conversion throws.
 */
package de.priviza.app.satellite.util

import com.google.firebase.database.DataSnapshot

fun <T> DataSnapshot.getValueOrNull(valueType: Class<T>): T? = try {
    getValue(valueType)
} catch (ex: Exception) {
    null
}
