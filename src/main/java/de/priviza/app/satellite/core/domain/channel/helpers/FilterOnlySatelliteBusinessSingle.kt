/*
 * Narrows each emitted channel collection to BUSINESS_SINGLE satellite channels.
 */
package de.priviza.app.satellite.core.domain.channel.helpers

import de.priviza.app.satellite.core.common.flow.filterElements
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import kotlinx.coroutines.flow.Flow

public fun Flow<Iterable<Channel>>.filterOnlySatelliteBusinessSingle(): Flow<List<Channel>> = filterElements {
    // Exact equality, so every other type, including PrivizaChannelType values, fails the
    // predicate.
    it.type == SatelliteChannelType.BUSINESS_SINGLE
}
