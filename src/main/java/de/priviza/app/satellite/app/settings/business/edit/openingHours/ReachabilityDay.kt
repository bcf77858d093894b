/*
 * One day's reachability: on or off, open all day, or start-to-end strings.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

data class ReachabilityDay(
    val enabled: Boolean,
    val openAllDay: Boolean,
    val start: String,
    val end: String,
)
