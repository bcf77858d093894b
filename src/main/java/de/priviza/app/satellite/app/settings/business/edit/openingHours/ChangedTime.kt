/*
 * Holds a start and an end time, each as text plus hour and minute; all six default to null.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

data class ChangedTime(
    val start: String? = null,
    val startHour: Int? = null,
    val startMinute: Int? = null,
    val end: String? = null,
    val endHour: Int? = null,
    val endMinute: Int? = null,
)
