/*
 * Copies the map into a new LinkedHashMap, dropping null-valued entries, so the source's iteration
 * order is kept.
 */
package de.priviza.app.satellite.core.common.map

import java.util.LinkedHashMap

public fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            result[key] = value
        }
    }
    return result
}
