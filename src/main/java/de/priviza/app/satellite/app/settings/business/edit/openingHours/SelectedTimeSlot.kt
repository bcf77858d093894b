/*
 * Names which end of a timeframe, start or end, is being picked.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

enum class SelectedTimeSlot {
    START,
    END,
}
