/*
 * Two event directions, parsed from text ignoring case; unknown input gives null.
 */
package de.priviza.app.satellite.core.domain.event.model.property

enum class EventDirection {
    IN,
    OUT;

    companion object {
        fun of(direction: String): EventDirection? = entries.firstOrNull {
            it.name.equals(direction, true)
        }
    }
}
