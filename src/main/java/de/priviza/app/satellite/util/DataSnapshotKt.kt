package de.priviza.app.satellite.util

import de.priviza.app.satellite.util.DataSnapshot

fun <T> DataSnapshot.getValueOrNull(valueType: Class<T>): T? = try {
    getValue(valueType)
} catch (ex: Exception) {
    null
}
