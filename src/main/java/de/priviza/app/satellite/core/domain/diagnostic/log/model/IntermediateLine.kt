/*
 * Holds one log line already turned into strings, before column padding.
 */
package de.priviza.app.satellite.core.domain.diagnostic.log.model

internal data class IntermediateLine(
    val createdAt: String,
    val delta: String,
    val threadName: String,
    val level: String,
    val tag: String,
    val message: String,
)
