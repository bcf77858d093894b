/*
 * Narrows each emitted channel collection to retail-type satellite channels, counting SMALL_SINGLE
 * alongside RETAIL_SINGLE.
 */
package de.priviza.app.satellite.core.domain.channel.helpers

import de.priviza.app.satellite.core.common.flow.filterElements
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import kotlinx.coroutines.flow.Flow

public fun Flow<Iterable<Channel>>.filterOnlySatelliteRetailSingle(): Flow<List<Channel>> = filterElements { channel ->
    channel.type.let {
        // Channels of any other type, including PrivizaChannelType values, fail this predicate.
        it == SatelliteChannelType.RETAIL_SINGLE || it == SatelliteChannelType.SMALL_SINGLE
    }
}
