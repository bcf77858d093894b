/*
 * Converts between kotlinx Instant and epoch milliseconds as Long, passing null through unchanged.
 */
package de.priviza.app.satellite.core.database.converter

import kotlinx.datetime.Instant

class InstantToLongConverter {
    fun fromKotlinInstant(value: Instant?) = value?.toEpochMilliseconds()

    fun toKotlinInstant(value: Long?) = value?.let { Instant.fromEpochMilliseconds(it) }
}
