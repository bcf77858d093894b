/*
 * Maps each announcement icon name to its drawable and offers a lenient lookup that never fails.
 */
package de.priviza.app.satellite.ui

import androidx.annotation.DrawableRes
import de.priviza.app.satellite.R

enum class AnnouncementIcon(@DrawableRes val resource: Int) {
    CALENDAR(R.drawable.ic_voicemail_calendar),
    SUITCASE(R.drawable.ic_voicemail_suitcase),
    NIGHT(R.drawable.ic_voicemail_night),
    SUN(R.drawable.ic_voicemail_sun),
    BOT(R.drawable.ic_voicemail_bot);

    companion object {
        /**
         * Matches the exact, case-sensitive constant name; any unknown name, such as "bot" in
         * lower case, returns BOT instead of throwing.
         */
        fun valueOfOrBot(value: String): AnnouncementIcon = try {
            valueOf(value)
        } catch (e: Exception) {
            BOT
        }
    }
}
