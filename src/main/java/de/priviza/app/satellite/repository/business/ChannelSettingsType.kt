/*
 * A kind of channel setting; opening hours is the only value.
 */
package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

@Keep
enum class ChannelSettingsType {
    OPENING_HOURS;
}
