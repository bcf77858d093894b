package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

/**
 * The constant name must match the "SCHEDULED" string the configuration listener compares against.
 */
@Keep
/**
 * The type of feature that causes a change in reachability.
 */
enum class ChannelReachabilityType {
    /**
     * Scheduled triggers represent specific times and days when a channel's reachability
     * is to be expected.
     */
    SCHEDULED;
}
