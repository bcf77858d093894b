/*
 * Ranks channel types for sorting and derives three boolean traits from each type, all through
 * when expressions over the satellite and priviza type values. Each when is an expression over a
 * sealed type and must cover every value, so a new type has to be added to all four.
 */
package de.priviza.app.satellite.core.domain.channel.model

sealed interface ChannelType

/**
 * Sorts ascending by rank, so for example BUSINESS_TEAM (1) precedes FREE (6), and Personal (8)
 * comes last.
 */
val channelTypeComparator = compareBy(::channelTypeOrder)

private fun channelTypeOrder(type: ChannelType): Int =
  when (type) {
    SatelliteChannelType.BUSINESS_TEAM -> 1
    SatelliteChannelType.BUSINESS_TEST -> 2
    SatelliteChannelType.BUSINESS_SINGLE -> 3
    SatelliteChannelType.SMALL_SINGLE -> 4
    SatelliteChannelType.RETAIL_SINGLE -> 5
    SatelliteChannelType.FREE -> 6
    PrivizaChannelType.Shared -> 7
    PrivizaChannelType.Personal -> 8
  }

/**
 * Determines whether this channel type supports deletion of events.
 * Retail, small and business single channels and business team channels do;
 * FREE, test, shared and personal channels do not.
 */
val ChannelType.supportsEventDeletion: Boolean
  get() =
    when (this) {
      SatelliteChannelType.RETAIL_SINGLE, SatelliteChannelType.SMALL_SINGLE, SatelliteChannelType.BUSINESS_SINGLE, SatelliteChannelType.BUSINESS_TEAM -> true
      SatelliteChannelType.FREE,
      SatelliteChannelType.BUSINESS_TEST,
      PrivizaChannelType.Shared,
      PrivizaChannelType.Personal,
      -> false
    }

/**
 * Both priviza types count as business channels.
 */
val ChannelType.isBusinessChannel: Boolean
  get() =
    when (this) {
      SatelliteChannelType.BUSINESS_SINGLE, SatelliteChannelType.BUSINESS_TEAM, SatelliteChannelType.BUSINESS_TEST -> true
      SatelliteChannelType.FREE, SatelliteChannelType.RETAIL_SINGLE, SatelliteChannelType.SMALL_SINGLE -> false
      PrivizaChannelType.Shared, PrivizaChannelType.Personal -> true
    }

/**
 * Only BUSINESS_TEAM, BUSINESS_TEST and Shared count as multi-user; every other type is
 * single-user.
 */
val ChannelType.isSingleUserChannel: Boolean
  get() =
    when (this) {
      SatelliteChannelType.BUSINESS_TEAM, SatelliteChannelType.BUSINESS_TEST -> false
      SatelliteChannelType.BUSINESS_SINGLE, SatelliteChannelType.FREE, SatelliteChannelType.RETAIL_SINGLE, SatelliteChannelType.SMALL_SINGLE -> true
      PrivizaChannelType.Shared -> false
      PrivizaChannelType.Personal -> true
    }
