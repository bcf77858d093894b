package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteBusinessSingle
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteBusinessTeam
import de.priviza.app.satellite.core.domain.channel.helpers.filterOnlySatelliteRetailSingle
import de.priviza.app.satellite.core.domain.channel.helpers.filterSatelliteFreeChannels
import de.priviza.app.satellite.core.domain.channel.model.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each getter maps every upstream set to one channel: the first in the filtered set's iteration
 * order. With several matches, that order decides which one is picked.
 */
internal fun Flow<Set<Channel>>.getBusinessSingleChannel(logger: Logger): Flow<Channel> =
    filterOnlySatelliteBusinessSingle()
        .map { it.first() }
        .also { logger.d("getBusinessSingleChannel: found the following business single channel $it") }

internal fun Flow<Set<Channel>>.getBusinessTeamChannel(logger: Logger): Flow<Channel> =
    filterOnlySatelliteBusinessTeam()
        .map { it.first() }
        .also { logger.d("getBusinessTeamChannel: found the following business team channel: $it") }

internal fun Flow<Set<Channel>>.getRetailSingleChannel(logger: Logger): Flow<Channel> =
    filterOnlySatelliteRetailSingle()
        .map { it.first() }
        .also { logger.d("getRetailSingleChannel: found the following retail single channel: $it") }

internal fun Flow<Set<Channel>>.getAnyOtherChannel(logger: Logger): Flow<Channel> =
    filterSatelliteFreeChannels()
        .map { it.first() }
        .also { logger.d("getAnyOtherChannel: found the following channel: $it") }
