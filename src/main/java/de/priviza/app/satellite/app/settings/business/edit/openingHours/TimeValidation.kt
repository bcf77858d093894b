/*
 * Result of checking a time: valid, invalid, or not yet set.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

enum class TimeValidation {
    VALID,
    INVALID_TIME,
    TIME_NOT_SET,
}
