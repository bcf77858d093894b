/*
 * Enumerates SMS states; of() matches names ignoring case and returns null when none match.
 */
package de.priviza.app.satellite.core.domain.event.model.property

enum class SMSState {
    SENT,

    DELIVERED,

    FAILED,

    RECEIVED,

    SCHEDULED;

    companion object {
        fun of(type: String): SMSState? =
            entries.firstOrNull { it.name.equals(type, true) }
    }
}
