package de.priviza.app.satellite.repository.voicemail

/**
 * Converts an object into a map of plain values.
 */
interface Mappable {
    /**
     * Values may be null.
     */
    fun toMap(): Map<String, Any?>
}
