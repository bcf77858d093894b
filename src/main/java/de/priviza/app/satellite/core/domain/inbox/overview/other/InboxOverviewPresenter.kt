/*
 * Turns grouped inbox entries into the inbox overview's sectioned display data. Each group
 * collapses to one UI item built from the first entry of its sorted set. That item is flagged when
 * any Task entry in the group is an open task, and the items are then bucketed by their date
 * chunk. mapEventToUiModel sends each entry kind to its own private mapper. Each mapper gets the
 * entry's chunk from the chunker, and the mappers that show a time pass that same chunk to the
 * time formatter so the label suits its section.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.other

import de.priviza.app.satellite.core.common.map.filterNotNullValues
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.Task
import de.priviza.app.satellite.core.domain.event.model.types.CallEventType
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import java.util.SortedMap
import java.util.SortedSet

class InboxOverviewPresenter(
    private val inboxOverviewChunker: InboxOverviewChunker,
    private val timeFormatter: InboxOverviewTimeFormatter,
) {
    /**
     * Each key of groupedEvents yields exactly one group item, placed under the date chunk of its
     * displayed entry; sections and the items within them come out in their types' natural order.
     */
    fun mapInboxEventsToInboxOverviewData(
        groupedEvents: Map<EventGroupKey, SortedSet<InboxEntry>>,
    ): SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>> {
        val latestEventWithOpenTagStatus =
            groupedEvents
                .mapValues {
                    // Only entries that implement Task are checked, and all of them count, not
                    // just the displayed one: a group whose shown entry is closed but where
                    // another entry is an open task still gets true.
                    val containsEventsWithOpenTags =
                        it.value
                            .filterIsInstance<Task>()
                            .any { event -> event.isOpenTask }

                    // first() throws NoSuchElementException on an empty set, so every group must
                    // hold at least one entry; which entry is displayed depends entirely on the
                    // set's comparator.
                    val latestEvent = it.value.first()

                    val mappedEvent = mapEventToUiModel(latestEvent)
                    LatestEventWithOpenTagStatus(mappedEvent, containsEventsWithOpenTags)
                }.filterNotNullValues()

        // Only ByContact keys carry a contact, so any other key kind leaves it null; the key
        // itself is kept so each item can be matched to its group, and the number is taken from
        // the mapped UI model.
        val inboxEventGroupsWithContext: Map<EventGroupKey, InboxEventGroupWithContext> =
            latestEventWithOpenTagStatus
                .mapValues { (group, item) ->
                    InboxEventGroupWithContext(
                        item.event,
                        (group as? EventGroupKey.ByContact)?.contact,
                        group,
                        item.event.number,
                        item.containsEventsWithOpenTags,
                    )
                }

        // toSortedSet and toSortedMap rely on the natural ordering of group items and chunks, so
        // two items in one chunk that compare as equal collapse into a single element of the set.
        return inboxEventGroupsWithContext.values
            .groupBy { it.event.dateChunk }
            .mapValues { it.value.toSortedSet() }
            .toSortedMap()
    }

    /**
     * The when is exhaustive over InboxEntry's subtypes, so a new entry kind needs both a branch
     * and a mapper here before this compiles.
     */
    fun mapEventToUiModel(event: InboxEntry): InboxOverviewUiModel =
        when (event) {
            is InboxEntry.CallEvent -> mapCallEventToUiInboxEvent(event)
            is InboxEntry.SMSEvent -> mapSMSEventToUiInboxEvent(event)
            is InboxEntry.Hint -> mapHintToUiInboxEvent(event)
            is InboxEntry.MarketingMessage -> mapMarketingMessageToUiInboxEvent(event)
        }

    /**
     * Hints have no tags, are never open tasks and have no caller, so null, false and an anonymous
     * caller fill those slots; no formatted time is produced for them.
     */
    private fun mapHintToUiInboxEvent(event: InboxEntry.Hint): InboxOverviewUiModel {
        val chunk = inboxOverviewChunker.createChunk(event.createdAt)
        return InboxOverviewUiModel.Hint(
            event.id,
            event.createdAt,
            null,
            false,
            CallerId.Anonymous,
            chunk,
            event.headline,
            event.rawText,
            event.closable,
        )
    }

    /**
     * Sectioned by visibleFrom rather than createdAt, so the message lands in the chunk of the
     * moment it becomes visible while createdAt is still kept as its timestamp.
     */
    private fun mapMarketingMessageToUiInboxEvent(event: InboxEntry.MarketingMessage): InboxOverviewUiModel.MarketingMessage =
        InboxOverviewUiModel.MarketingMessage(
            event.id,
            event.createdAt,
            null,
            event.isOpenTask,
            CallerId.Anonymous,
            inboxOverviewChunker.createChunk(event.visibleFrom),
            event.headline,
            event.content,
            event.backgroundImageUrl,
            event.contentImageUrl,
            event.trackingId,
            event.ctaUrl,
        )

    /**
     * The chunk is computed once and reused for both the item and its formatted time, so the label
     * format always matches the section the SMS is placed in.
     */
    private fun mapSMSEventToUiInboxEvent(event: InboxEntry.SMSEvent): InboxOverviewUiModel {
        val chunk = inboxOverviewChunker.createChunk(event.createdAt)
        return InboxOverviewUiModel.SMS(
            event.id,
            event.createdAt,
            event.tags,
            event.isOpenTask,
            event.from,
            chunk,
            timeFormatter.formatCreatedAt(event.createdAt, chunk),
            event.textRaw,
            event.text,
        )
    }

    private fun mapCallEventToUiInboxEvent(event: InboxEntry.CallEvent): InboxOverviewUiModel {
        val chunk = inboxOverviewChunker.createChunk(event.createdAt)
        // The call kind is derived from direction, state and transfer info together; outgoing
        // variants show the callee (to), incoming ones the caller (from).
        return when (CallEventType.mapToCallEventTypeBy(event.direction, event.state, event.transferOut)) {
            CallEventType.Outgoing ->
                InboxOverviewUiModel.CallOutgoing(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    timeFormatter.formatDuration(event.duration),
                    event.recording,
                    event.to,
                    chunk,
                )

            CallEventType.OutgoingNotAnswered ->
                InboxOverviewUiModel.CallOutgoingNotAnswered(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    timeFormatter.formatDuration(event.duration),
                    event.to,
                    chunk,
                )

            // Failed outgoing and missed incoming calls are built without a duration, and only the
            // answered Outgoing and Incoming kinds carry a recording.
            CallEventType.OutgoingFailed ->
                InboxOverviewUiModel.CallOutgoingFailed(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    event.to,
                    chunk,
                )

            CallEventType.Incoming ->
                InboxOverviewUiModel.CallIncoming(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    timeFormatter.formatDuration(event.duration),
                    event.recording,
                    event.from,
                    chunk,
                )

            // Source and target user names become null when transferOut or either of its parts is
            // absent.
            CallEventType.IncomingTransferred ->
                InboxOverviewUiModel.CallIncomingTransferred(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    timeFormatter.formatDuration(event.duration),
                    event.from,
                    chunk,
                    event.transferOut?.source?.userName,
                    event.transferOut?.target?.userName,
                )

            CallEventType.IncomingMissed ->
                InboxOverviewUiModel.CallIncomingMissed(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                    event.from,
                    chunk,
                )

            // The transcript is null when the event has no voicemail data.
            CallEventType.Voicemail ->
                InboxOverviewUiModel.Voicemail(
                    event.id,
                    event.createdAt,
                    event.tags,
                    event.isOpenTask,
                    event.from,
                    chunk,
                    event.voicemail?.transcript,
                    timeFormatter.formatCreatedAt(event.createdAt, chunk),
                )
        }
    }
}
