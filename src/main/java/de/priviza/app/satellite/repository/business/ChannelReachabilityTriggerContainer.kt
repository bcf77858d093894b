/*
 * A scheduled reachability trigger holding its weekly day configuration, which is null when
 * absent.
 */
package de.priviza.app.satellite.repository.business

import androidx.annotation.Keep

sealed class ChannelReachabilityTriggerContainer {

    @Keep
    data class ScheduledTrigger(val days: ScheduledTriggerDayConfiguration? = null) : ChannelReachabilityTriggerContainer()
}
