package de.priviza.app.satellite.core.domain.channel.helpers

import de.priviza.app.satellite.core.common.flow.filterElements
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import kotlinx.coroutines.flow.Flow

/**
 * Removes FREE channels; every other type passes, including PrivizaChannelType ones.
 */
public fun Flow<Iterable<Channel>>.filterSatelliteFreeChannels(): Flow<List<Channel>> = filterElements {
    it.type != SatelliteChannelType.FREE
}
