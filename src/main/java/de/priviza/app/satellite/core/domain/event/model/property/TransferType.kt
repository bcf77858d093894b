/*
 * Lists the two kinds of transfer and parses one from text.
 */
package de.priviza.app.satellite.core.domain.event.model.property

enum class TransferType {
    BLIND_TRANSFER,
    ATTENDED_TRANSFER,
    ;

    companion object {
        /**
         * Matches entry names ignoring case, so "blind_transfer" gives BLIND_TRANSFER; text
         * matching no name gives null.
         */
        fun of(type: String): TransferType? = entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}
