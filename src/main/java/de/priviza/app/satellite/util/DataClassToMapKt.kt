/*
 * Turns any object into a map from property name to value by reflection. It recurses into values
 * that are data class instances.
 */
package de.priviza.app.satellite.util

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun Any.toMap(): Map<String, Any?> {
    return this::class
        .memberProperties
        .associate { prop ->
            @Suppress("UNCHECKED_CAST")
            prop.name to (prop as KProperty1<Any, *>).get(this)?.let { getValue ->
                if (getValue::class.isData) {
                    // Nested data classes become nested maps. Other values, including lists of
                    // data classes, are returned as they are.
                    getValue.toMap()
                } else {
                    getValue
                }
            }
        }
}
