package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.implementation.R
import text.ChannelNameOverride

/**
 * A null receiver stays null. The override is set for every type, so types not listed here get
 * null and lose any earlier override. SMALL_SINGLE and RETAIL_SINGLE share one label.
 */
private fun SatelliteChannel?.setChannelNameOverrides() = this?.copy(
    channelNameOverride = when (this.type) {
        SatelliteChannelType.BUSINESS_SINGLE -> ChannelNameOverride.ResourceText(R.string.business_single_label_your_extension)
        SatelliteChannelType.SMALL_SINGLE, SatelliteChannelType.RETAIL_SINGLE -> ChannelNameOverride.ResourceText(R.string.retail_single_channel_name_override)
        else -> null
    },
)
