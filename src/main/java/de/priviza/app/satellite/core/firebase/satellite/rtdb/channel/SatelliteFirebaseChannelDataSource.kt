/*
 * Reads a user's channels from the Realtime Database, with channel IDs taken from
 * memberToChannel/<userId> and channel content from data/<channelId>. getChannelIds is shared by
 * both set-producing methods: getChannels keeps a live subscription to every channel, while
 * getChannelDataForUser reads each channel once per ID-set change. Parse failures go to logging
 * callbacks.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import de.priviza.app.satellite.core.firebase.common.objectMapper.getAsValue
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeToObject
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeToObjectMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SatelliteFirebaseChannelDataSource(
    private val logger: Logger,
    private val channelDatabase: ChannelDatabase,
) {
    /**
     * A new set is emitted when the ID set or any channel changes, and flatMapLatest drops the
     * subscriptions of a superseded ID set. combine with no flows would emit nothing, so an empty
     * ID set yields an empty array instead. combine also waits until every channel flow has
     * emitted once. Null channels are dropped, so IDs {a, b} where b emits null give {a}.
     */
    fun getChannels(userId: String): Flow<Set<SatelliteChannel>> {
        return getChannelIds(userId)
            .mapLatestElements(::getChannelFlow)
            // Combines the latest value of every channel flow into one array, for the latest ID set
            .flatMapLatest { channelFlows ->
                if (channelFlows.none()) flowOf(emptyArray<SatelliteChannel?>()) else combine(channelFlows) { it }
            }
            .map { it.filterNotNull() }
            .also {
                logger.v("Fetched ${it.size} channels from DB: ${it.joinToString { channel -> channel.id.id }}")
            }
            .map { it.toSet() }
    }

    /**
     * Only entries whose membership flag is true count, so {x: true, y: false} yields {x}.
     */
    fun getChannelIds(userId: String): Flow<Set<ChannelId>> {
        val memberToChannelRef = channelDatabase.instance.getReference("memberToChannel/$userId")
        return memberToChannelRef.subscribeToObjectMap<MemberToChannel> {
            logger.w(it, "Failed to parse object at reference memberToChannel/$userId")
        }.map {
            it
                .filter { (_, membership) -> membership.membership }
                .keys
                .map { key -> ChannelId(key) }
                .toSet()
        }
    }

    /**
     * Each ID set triggers sequential one-time reads, and null results are left out. Later changes
     * to a channel's data appear only when the ID set emits again.
     */
    fun getChannelDataForUser(userId: String): Flow<Set<ChannelData>> {
        return getChannelIds(userId)
            .map {
                it.mapNotNull { channelId ->
                    getChannelData(channelId)
                }.toSet()
            }
    }

    suspend fun getChannelData(channelId: ChannelId): ChannelData? {
        val channelDataRef = channelDatabase.instance.getReference("data/${channelId.id}")
        return channelDataRef.getAsValue<ChannelData> { logger.e(it, "Error parsing ChannelData") }
    }

    /**
     * Live counterpart of getChannelData, which emits null when no ChannelData arrives.
     */
    fun getChannelFlow(channelId: ChannelId): Flow<SatelliteChannel?> {
        val channelDataRef = channelDatabase.instance.getReference("data/${channelId.id}")
        return channelDataRef
            .subscribeToObject<ChannelData> {
                logger.w(it, "Failed to parse object at reference data/${channelId.id}")
            }
            .map {
                it?.toChannel()
            }
    }
}
