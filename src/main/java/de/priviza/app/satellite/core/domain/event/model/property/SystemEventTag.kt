/*
 * System tags with stored string forms, convertible to EventTag.
 */
package de.priviza.app.satellite.core.domain.event.model.property

enum class SystemEventTag(val value: String) {
    WELCOME("TAG_SYSTEM_WELCOME"),
    DELETED("TAG_SYSTEM_DELETED");

    fun toEventTag(): EventTag.System = EventTag.System(this)

    companion object {
        // Matches value, not name, ignoring case: "WELCOME" alone yields null.
        fun of(type: String): SystemEventTag? = entries.firstOrNull {
            it.value.equals(type, true)
        }
    }
}
