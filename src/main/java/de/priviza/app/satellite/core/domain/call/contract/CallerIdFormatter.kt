package de.priviza.app.satellite.core.domain.call.contract

/**
 * Plain strings in and out; the signatures expose no failure result.
 */
interface CallerIdFormatter {
    fun formatToLocal(number: String): String
    fun formatToE164(number: String): String
}
