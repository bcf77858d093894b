package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

@Keep
/**
 * Container class containing the reachability settings of a single channel
 */
data class ChannelReachabilitySettings(
        val condition: String? = null,
        /** Is reachability feature enabled? */
        val enabled: Boolean? = null,
        val type: ChannelSettingsType? = null
)
