/*
 * Turns the drawer's channel groupings into one shared map from channel id to its unread event
 * count. Each grouping update is flattened into a channel list, and flatMapLatest swaps in a new
 * set of per-channel count subscriptions whenever that list changes, cancelling the old ones. The
 * per-channel flows are combined into a single map, which stateIn exposes as one StateFlow to
 * every caller.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.call.model.UnreadEventCount
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForDrawerUseCase
import de.priviza.app.satellite.core.domain.organisation.model.getAllChannels
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The StateFlow runs in its own scope built from defaultDispatcher. WhileSubscribed(5.seconds)
 * keeps the upstream alive for five seconds after the last collector leaves, so a collector that
 * returns within that window reuses it.
 */
class SubscribeEventCountsForDrawerUseCase(
    getChannelsForDrawerUseCase: GetChannelsForDrawerUseCase,
    subscribeEventCountForChannelUseCase: SubscribeEventCountForChannelUseCase,
    defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * The open-task count of every channel in the drawer. It updates whenever a count or the list
     * of channels changes, and is empty until the counts of all channels have arrived.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val unreadEventCounts: StateFlow<ImmutableMap<ChannelId, UnreadEventCount>> =
        getChannelsForDrawerUseCase.allGroupings
            .map { it.getAllChannels() }
            .flatMapLatest { channels ->
                if (channels.isEmpty()) {
                    // combine over zero flows emits nothing. Without this branch, the state would
                    // keep the previous channels' counts after the last channel disappears.
                    flowOf(persistentMapOf())
                } else {
                    // flow { emitAll(...) } defers each getEventCount call until combine collects
                    // it. If two channels share an id, toMap keeps the later count.
                    combine(
                        channels.map { channel ->
                            flow { emitAll(subscribeEventCountForChannelUseCase.getEventCount(channel.id)) }
                                .map { count -> channel.id to UnreadEventCount(count) }
                        },
                    ) { counts -> counts.toMap().toImmutableMap() }
                }
            }
            .stateIn(
                CoroutineScope(defaultDispatcher),
                SharingStarted.WhileSubscribed(5.seconds),
                persistentMapOf(),
            )

    /**
     * Every caller gets the same StateFlow instance, so all of them share one upstream
     * subscription.
     */
    fun getUnreadEventCounts(): StateFlow<ImmutableMap<ChannelId, UnreadEventCount>> = unreadEventCounts
}
