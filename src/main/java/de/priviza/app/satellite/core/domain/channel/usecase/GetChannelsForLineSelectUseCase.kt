/*
 * Supplies the channel list for line selection as one shared flow: the data source's channels pass
 * through two filter helpers, become a sorted set and are shared, so all collectors use a single
 * upstream collection.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.channel.helpers.filterSatelliteFreeChannels
import de.priviza.app.satellite.core.domain.channel.helpers.filterPrivizaPersonalChannels
import de.priviza.app.satellite.core.domain.channel.model.Channel

import java.util.SortedSet


import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class GetChannelsForLineSelectUseCase(
  private val logger: Logger,
  channelDataSource: ChannelDataSource,
  ioDispatcher: CoroutineDispatcher
) {

  /**
   * The sorted set orders channels by Channel's natural ordering. shareIn starts upstream on the
   * first collector and stops it 5 seconds after the last one leaves, so a quick resubscription
   * reuses it; the latest set is replayed to new collectors.
   */
  private val channels: Flow<SortedSet<Channel>> =
    channelDataSource.getChannels()
      .filterSatelliteFreeChannels()
      .filterPrivizaPersonalChannels()
      .map { it.toSortedSet() }
      .also { logger.v("GetChannelsUseCase: Found ${it.size} Channels") }
      .shareIn(CoroutineScope(ioDispatcher), SharingStarted.WhileSubscribed(5.seconds), 1)

  /**
   * Every call returns the same shared instance, so callers never start a separate upstream
   * collection.
   */
  fun getChannels(): Flow<SortedSet<Channel>> = channels
}
