/*
 * Concatenates two nullable lists, but yields null whenever either side is null.
 */
package de.priviza.app.satellite.core.common.list

public operator fun <T> List<T>?.plus(other: List<T>?): List<T>? =
    if (this != null && other != null) listOf(this, other).flatten() else null
