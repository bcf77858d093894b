/*
 * Maps day numbers to Weekday constants and gives each constant its localized long name from
 * string resources.
 */
package de.priviza.app.satellite.util

import android.content.res.Resources

import androidx.annotation.StringRes

import de.priviza.app.satellite.R

/**
 * Constants run from Monday to Sunday, so ordinal does not match getBy numbering; for example,
 * MONDAY has ordinal 0 but is returned by getBy(1).
 */
enum class Weekday(
    @StringRes val resourceId: Int,
) {
    MONDAY(R.string.weekday_monday_long),
    TUESDAY(R.string.weekday_tuesday_long),
    WEDNESDAY(R.string.weekday_wednesday_long),
    THURSDAY(R.string.weekday_thursday_long),
    FRIDAY(R.string.weekday_friday_long),
    SATURDAY(R.string.weekday_saturday_long),
    SUNDAY(R.string.weekday_sunday_long),
    ;

    /**
     * Each branch reads the resourceId of its own constant, so the result equals
     * resources.getString(resourceId).
     */
    fun getTranslated(resources: Resources): String = when (this) {
        MONDAY -> resources.getString(MONDAY.resourceId)
        TUESDAY -> resources.getString(TUESDAY.resourceId)
        WEDNESDAY -> resources.getString(WEDNESDAY.resourceId)
        THURSDAY -> resources.getString(THURSDAY.resourceId)
        FRIDAY -> resources.getString(FRIDAY.resourceId)
        SATURDAY -> resources.getString(SATURDAY.resourceId)
        SUNDAY -> resources.getString(SUNDAY.resourceId)
    }

    /**
     * For example, getBy(0) and getBy(-5) give SUNDAY, getBy(3) gives WEDNESDAY, and getBy(7)
     * gives SATURDAY.
     */
    companion object {
        // Index 1 is Monday; anything below 1 maps to Sunday, anything from 6 upwards to Saturday.
        fun getBy(index: Int) = when (index) {
            in Int.MIN_VALUE until 1 -> Weekday.SUNDAY
            1 -> Weekday.MONDAY
            2 -> Weekday.TUESDAY
            3 -> Weekday.WEDNESDAY
            4 -> Weekday.THURSDAY
            5 -> Weekday.FRIDAY
            in 6..Int.MAX_VALUE -> Weekday.SATURDAY
            else -> Weekday.SUNDAY
        }
    }
}
