/*
 * Emits the summed event count of every channel except the active one, recomputing when the
 * groupings or the active channel change. Groupings are flattened into channels, filtered against
 * the active channel, then each remaining channel's count is fetched and added.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForDrawerUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.organisation.model.getAllChannels

import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetEventCountAllChannelsButActiveUseCase(
    defaultChannelUseCase: GetDefaultChannelUseCase,
    channelsForDrawerUseCase: GetChannelsForDrawerUseCase,
    getEventCountForChannelUseCase: GetEventCountForChannelUseCase,
    ioDispatcher: CoroutineDispatcher,
) {
    private val activeChannel = defaultChannelUseCase.value

    private val allChannels =
        channelsForDrawerUseCase.allGroupings
            .map { it.getAllChannels() }

    // Every channel except the currently active one (all channels if none is active)
    private val allChannelsButActive =
        combine(
            allChannels,
            activeChannel,
        ) { channels, channel ->
            channels.filter { channel == null || it.id != channel.id }
        }

    /**
     * Example: channels A, B and C with B active and counts 3, 7 and 5 emit 8, while an empty
     * channel list emits 0. flowOn runs the filtering and count lookups on ioDispatcher.
     */
    val eventCount =
        allChannelsButActive
            .map { channels ->
                channels.map { getEventCountForChannelUseCase.getEventCount(it.id) }.sum()
            }.flowOn(ioDispatcher)
}
