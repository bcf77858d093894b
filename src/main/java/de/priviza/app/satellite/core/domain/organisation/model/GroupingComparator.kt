package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannelType

// Sorts by channel type first, then by the joined ids of the grouping's channels, then by hash code (a changed grouping is a new one)
val groupingComparator =
  compareBy<Grouping>(::order).thenBy { it.channels.joinToString { channel -> channel.id.id } }.thenBy { it.hashCode() }

/**
 * Only the first channel's type decides the rank, so mixed groupings sort by whichever channel
 * comes first.
 */
private fun order(grouping: Grouping): Int {
  return when (grouping.channels.firstOrNull()?.type) {
    // Groupings without channels sort after every typed grouping.
    null -> Int.MAX_VALUE
    is PrivizaChannelType -> 7
    SatelliteChannelType.BUSINESS_TEAM -> 1
    SatelliteChannelType.BUSINESS_TEST -> 2
    SatelliteChannelType.BUSINESS_SINGLE -> 3
    SatelliteChannelType.FREE -> 4
    SatelliteChannelType.SMALL_SINGLE -> 5
    SatelliteChannelType.RETAIL_SINGLE -> 6
  }
}
