package de.priviza.app.satellite.core.domain.channel.helpers

import de.priviza.app.satellite.core.common.flow.filterElements
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import kotlinx.coroutines.flow.Flow

/**
 * Exact match on BUSINESS_TEAM, so all other types, including PrivizaChannelType values, are
 * dropped.
 */
public fun Flow<Iterable<Channel>>.filterOnlySatelliteBusinessTeam(): Flow<List<Channel>> = filterElements {
    it.type == SatelliteChannelType.BUSINESS_TEAM
}
