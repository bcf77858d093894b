/*
 * Groups a sorted set of inbox events into chunks keyed by a date header and a time header. The
 * private implementation walks the events in the set's iteration order and keeps two mutable
 * values across the map lambda, the active chunk start and the previous event's creation time, so
 * each event's chunk depends on the events before it. Each event is paired with an
 * InboxDetailChunk built from its chunk start. The pairs are grouped by chunk, and each group's
 * events are flagged for whether they end a run from one initiator. Each group is then re-sorted
 * with DescendingComparator, and the result is a map in InboxDetailChunk order.
 */
package de.priviza.app.satellite.core.domain.inbox.details.other

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.inbox.details.model.ChunkDate
import de.priviza.app.satellite.core.domain.inbox.details.model.ChunkTime
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailChunk
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel

import java.util.SortedMap
import java.util.SortedSet

import kotlin.time.Duration.Companion.minutes
import kotlin.time.measureTimedValue

class InboxDetailChunker(
  private val dateTimeFormatter: InboxDetailDateTimeFormatter,
  private val clockProvider: ClockProvider,
  private val timezoneProvider: TimezoneProvider,
  private val logger: Logger,
) {

  companion object {
    /**
     * The largest gap allowed between one event and the previous event in the same chunk.
     */
    private val ChunkTimeSpan = 60.minutes
  }

  /**
   * Runs the grouping under measureTimedValue and logs the elapsed time with the event count at
   * debug level.
   */
  fun groupEventsToChunks(
    events: SortedSet<InboxDetailUiModel>,
  ): SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>> = measureTimedValue {
    groupEventsToChunksImpl(events)
  }.also { (_, duration) ->
    logger.d("InboxDetailChunker.groupEventsToChunks() took $duration for ${events.size} events.")
  }.value

  private fun groupEventsToChunksImpl(
    events: SortedSet<InboxDetailUiModel>,
  ): SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>> {

    // Updated inside the map lambda below, so the result is only correct if the events are visited
    // one at a time, in order.
    var activeChunkStart: Instant? = null
    var lastProcessedEventCreatedAt: Instant? = null

    return events
      .map { event ->
        if (shouldStartNewChunk(activeChunkStart, event, lastProcessedEventCreatedAt)) {
          activeChunkStart = event.createdAt
        }

        // The first event always starts a chunk because the start is still null then, so this
        // assertion cannot fail for any event that reaches it.
        val activeChunkStart = activeChunkStart!!
        // Both the time header and the date header come from the chunk start, so every event in a
        // chunk shares one key.
        val time = dateTimeFormatter.formatTime(activeChunkStart)
        val chunk = InboxDetailChunk(
          date = createChunkDate(activeChunkStart),
          time = ChunkTime(activeChunkStart, time),
        )

        // Set after the key is built, so the next event measures its gap against this event.
        lastProcessedEventCreatedAt = event.createdAt

        return@map chunk to event
      }
      .groupBy(keySelector = { it.first }, valueTransform = { it.second })
      .mapValues { addIsLastEventInGroupFlagToEvents(it.value) }
      .mapValues { it.value.toSortedSet(InboxDetailUiModel.DescendingComparator) }
      .toSortedMap()
  }

  private fun addIsLastEventInGroupFlagToEvents(
    events: List<InboxDetailUiModel>,
  ): Set<InboxDetailUiModel> =
    events
      .mapIndexed { index, event ->
        val nextEventIndex = index + 1
        // The last event of a group has no successor, so it compares its non-null id with null and
        // is always flagged as last.
        val nextEvent = events.getOrNull(nextEventIndex)
        return@mapIndexed event.updateLastInEventGroupFlag(
          isLastInEventGroup = nextEvent.getEventInitiatorId() != event.getEventInitiatorId(),
        )
      }
      .toSet()

  /**
   * Incoming events are identified by the remote caller id and outgoing ones by the local contact
   * id. Outgoing events without a local contact therefore all share one id.
   */
  private fun InboxDetailUiModel?.getEventInitiatorId(): EventInitiatorId? = when (this) {
    null -> null
    is InboxDetailUiModel.CallIncoming,
    is InboxDetailUiModel.CallIncomingMissed,
    is InboxDetailUiModel.CallIncomingTransferred,
    is InboxDetailUiModel.IncomingSMS,
    is InboxDetailUiModel.Voicemail,
    -> EventInitiatorId.IncomingEvent(
      callerId = remoteCallerId,
    )
    is InboxDetailUiModel.CallOutgoing,
    is InboxDetailUiModel.CallOutgoingFailed,
    is InboxDetailUiModel.CallOutgoingNotAnswered,
    -> EventInitiatorId.OutgoingEvent(
      contactId = localContact?.id,
    )
  }

  private fun shouldStartNewChunk(
    currentChunkStart: Instant?,
    event: InboxDetailUiModel,
    lastEventCreatedAt: Instant?,
  ): Boolean =
    currentChunkStart == null || !eventIsInCurrentChunk(
      eventCreatedAt = event.createdAt,
      currentChunkStart = currentChunkStart,
      lastEventCreatedAt = lastEventCreatedAt,
    )

  // An event stays in the current chunk while it is less than ChunkTimeSpan after the previous event.
  private fun eventIsInCurrentChunk(
    eventCreatedAt: Instant,
    currentChunkStart: Instant,
    lastEventCreatedAt: Instant?,
  ): Boolean {
    val isAfterChunkStart = eventCreatedAt >= currentChunkStart
    // Example with chunk start 14:00 and previous event 14:50: an event at 15:40 stays in the
    // chunk because it is before 15:50. A chunk can therefore span more than 60 minutes.
    val isBeforeNextChunkStart = eventCreatedAt < (lastEventCreatedAt ?: currentChunkStart) + ChunkTimeSpan

    return isAfterChunkStart and isBeforeNextChunkStart
  }

  private fun createChunkDate(
    instant: Instant,
  ): ChunkDate {
    val eventDate = instant.toLocalDateTime(timezoneProvider.zoneId).date
    return when {
      eventDate.eventWasCreatedToday() -> ChunkDate.Today
      eventDate.eventWasCreatedYesterday() -> ChunkDate.Yesterday
      else -> {
        val formattedDate = dateTimeFormatter.formatDate(eventDate)
        // Keeps the chunk start instant, which the ChunkDate comparator uses to order two Date
        // headers.
        ChunkDate.Date(
          instant = instant,
          formattedDate = formattedDate,
        )
      }
    }
  }

  private fun LocalDate.eventWasCreatedToday(): Boolean =
    this == todaysDate()

  private fun LocalDate.eventWasCreatedYesterday(): Boolean =
    todaysDate().minus(1, DateTimeUnit.DAY) == this

  /**
   * Reads the clock again on every call, once per chunk date check.
   */
  private fun todaysDate(): LocalDate =
    clockProvider
      .clock
      .now()
      .toLocalDateTime(timezoneProvider.zoneId)
      .date

  /**
   * Used only for equality in the last-in-group check; data classes make equal ids compare equal.
   */
  private sealed class EventInitiatorId {

    data class IncomingEvent(
      private val callerId: CallerId,
    ) : EventInitiatorId()

    data class OutgoingEvent(
      private val contactId: ContactId?,
    ) : EventInitiatorId()
  }
}
