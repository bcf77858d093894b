/*
 * Merges the default channel's grouped inbox events with marketing messages into one shared state
 * of date-chunked groups for the inbox overview. Whenever either source emits, the latest values
 * of both are combined. While events are loading the result is Loading. Otherwise each marketing
 * message becomes its own group, and the merged map goes through the presenter while the time
 * taken is logged. An upstream error is logged and replaced by an empty Loaded result, and helpers
 * below filter the result map or check whether it holds only welcome events.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.SystemEventTag
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelResult
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxEventDateChunk
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewPresenter
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCaseResult.Loaded
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCaseResult.Loading
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import de.priviza.app.satellite.core.domain.marketing.usecase.GetMarketingMessagesForTimelineInboxUseCase
import java.util.SortedMap
import java.util.SortedSet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import text.ChannelNameOverride.TranslatedText

class GetEventsForInboxOverviewUseCase(
    private val inboxOverviewPresenter: InboxOverviewPresenter,
    getInboxEventsForDefaultChannelUseCase: GetInboxEventsForDefaultChannelUseCase,
    getMarketingMessagesForTimelineInboxUseCase: GetMarketingMessagesForTimelineInboxUseCase,
    defaultDispatcher: CoroutineDispatcher,
    applicationScope: CoroutineScope,
    private val logger: Logger,
) {
    
    /**
     * Shared in applicationScope and kept alive for 5 seconds after the last subscriber leaves, so
     * a quick resubscription reuses the running collection. Collectors see Loading until the first
     * combined value arrives, and flowOn above stateIn moves the combining work onto
     * defaultDispatcher.
     */
    val events: StateFlow<GetEventsForInboxOverviewUseCaseResult> =
        combine(
            getInboxEventsForDefaultChannelUseCase.events,
            getMarketingMessagesForTimelineInboxUseCase.marketingMessages,
        ) { eventResult, marketingMessages ->
            when (eventResult) {
                is GetInboxEventsForDefaultChannelResult.Loading -> {
                    // Marketing messages are ignored until events have loaded, so no partial
                    // overview is produced.
                    Loading
                }
                
                is GetInboxEventsForDefaultChannelResult.Loaded -> {
                    // measureTimedValue yields both the presenter's result and its duration; only
                    // the duration is logged.
                    Loaded(
                        measureTimedValue {
                            val marketingMessagesAsInboxEntries = marketingMessages.convertToInboxEntries()
                            // Map plus means a marketing group whose key equals an existing event
                            // group's key replaces that group.
                            val inboxEventMap =
                                eventResult.eventsGroupedByCallerIdOrContact.mergeWith(
                                    marketingMessagesAsInboxEntries,
                                )
                            inboxOverviewPresenter.mapInboxEventsToInboxOverviewData(
                                inboxEventMap,
                            )
                        }.also { timedValue ->
                            logger.d("combineEventsAndContactsToInboxOverviewData took ${timedValue.duration}")
                        }.value,
                    )
                }
            }
        }.onStart {
            logger.d("Flow collection of GetEventsForInboxOverviewUseCase has started.")
        }.onCompletion {
            logger.d("Flow collection of GetEventsForInboxOverviewUseCase has finished.")
        }.catch { throwable ->
            logger.e(throwable, "Error in Flow of GetEventsForInboxOverviewUseCase.")
            // Emitting an empty Loaded map after the error moves subscribers out of Loading.
            val emptyDomainModel = sortedMapOf<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>()
            emit(Loaded(emptyDomainModel))
        }.flowOn(defaultDispatcher)
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = Loading,
            )
}

/**
 * createdAt fills both timestamps and only the first call-to-action URL is kept. toSortedSet
 * orders entries by InboxEntry's natural ordering, so entries that compare equal collapse into
 * one, and an empty list gives an empty set.
 */
private fun ImmutableList<MessageDto>.convertToInboxEntries(): Set<InboxEntry> {
    return map {
        InboxEntry.MarketingMessage(
            id = InboxEventId(it.id),
            updatedAt = it.createdAt,
            createdAt = it.createdAt,
            headline = TranslatedText(it.body.headline),
            content = TranslatedText(it.body.contentText),
            contentImageUrl = it.body.contentImageUrl,
            backgroundImageUrl = it.body.backgroundImageUrl,
            trackingId = it.trackingId,
            ctaUrl = it.body.ctaUrls.firstOrNull(),
            visibleFrom = it.body.visibleFrom,
            visibleUntil = it.body.visibleUntil,
        )
    }.toSortedSet()
}

/**
 * Filters groups inside each date chunk, then drops chunks left empty; for example, a chunk whose
 * two groups both fail the predicate disappears from the result.
 */
fun SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>.filter(
    transform: (InboxEventGroupWithContext) -> Boolean,
): SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>> =
    mapValues { (_, eventGroups) ->
        eventGroups.filterChunk(transform)
    }.filterOnlyChunksWithEvents()

/**
 * toSortedSet rebuilds the set with natural ordering, not with the source set's comparator.
 */
fun SortedSet<InboxEventGroupWithContext>.filterChunk(
    predicate: (InboxEventGroupWithContext) -> Boolean,
): SortedSet<InboxEventGroupWithContext> =
    filter {
        predicate(it)
    }.toSortedSet()

/**
 * mapValues and filterValues produce plain maps, so toSortedMap restores the ordering by date
 * chunk.
 */
private fun Map<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>.filterOnlyChunksWithEvents(): SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>> =
    filterValues {
        it.isNotEmpty()
    }.toSortedMap()

fun InboxEventGroupWithContext.isMarketingMessage() = event is InboxOverviewUiModel.MarketingMessage

/**
 * True for an empty map or one whose chunks are all empty; otherwise every group's event must
 * carry the WELCOME tag, so a single untagged group makes it false.
 */
val SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>.containsOnlyWelcomeEventsOrIsEmpty: Boolean
    get() {
        if (values.flatten().isEmpty()) return true
        return this.values.flatten().all {
            it.event.hasTag(SystemEventTag.WELCOME)
        }
    }

// Each marketing message becomes a group of its own, keyed by its id.
private infix fun Map<EventGroupKey, SortedSet<InboxEntry>>.mergeWith(
    entries: Set<InboxEntry>,
): Map<EventGroupKey, SortedSet<InboxEntry>> =
    toMap() + entries.map { EventGroupKey.ByTypeMessage(it.id) to sortedSetOf(it) }
