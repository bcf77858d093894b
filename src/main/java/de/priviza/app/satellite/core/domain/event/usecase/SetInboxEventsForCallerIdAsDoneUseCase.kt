/*
 * Marks every open task event of one event group as done on the default channel, then tracks
 * whether any caller id on that channel still has open events. The call runs on the io dispatcher
 * and reads the default channel once, aborting with an error log if it has no id. Next it waits
 * for the group's loaded details, keeps the open tasks and writes them as done in one bulk call.
 * Only after that write does it reread the channel's open event ids, so the zeroInbox value
 * reflects the write.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCase
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.InboxMarkDoneParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class SetInboxEventsForCallerIdAsDoneUseCase(
    private val logger: Logger,
    private val eventDataSource: InboxEventDataSource,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val tracking: TrackingService,
    private val getEventsForInboxDetailsUseCase: GetEventsForInboxDetailsUseCase,
) {
    suspend operator fun invoke(
        eventGroupKey: EventGroupKey,
        params: InboxMarkDoneParams,
    ) = withContext(ioDispatcher) {

        logger.i("Starting SetInboxEventsForCallerAsDoneUseCase for eventGroupKey $eventGroupKey callerIds.")
        val channelId = getDefaultChannelUseCase.value.first()?.id
        if (channelId == null) {
            logger.e("Failed to fetch current channelId. Aborting SetInboxEventsForCallerAsDoneUseCase.")
            return@withContext
        }
        // filterIsInstance drops every result that is not Loaded, and first() suspends until a
        // Loaded result is emitted.
        val events = getEventsForInboxDetailsUseCase(eventGroupKey).filterIsInstance<GetEventsForInboxDetailsUseCaseResult.Loaded>().first()

        // The loaded events come as a map of lists; flatten merges all lists before the isOpenTask
        // filter, so lists [open, done] and [open] leave two events.
        val eventsToMarkAsDone = events.events.values.flatten().filter { it.isOpenTask }

        val eventCount = eventsToMarkAsDone.size
        val callerIdCount = eventsToMarkAsDone.size

        logger.d("There are $eventCount events to mark as done for $callerIdCount callerIds.")

        // toSet removes duplicates, so three events from two callers pass two caller ids and three
        // event ids.
        eventDataSource.setEventsAsDone(
            channelId, eventsToMarkAsDone.map { it.remoteCallerId }.toSet(),
            eventsToMarkAsDone.map { it.id }.toSet(),
        )

        // The map holds one entry per caller id with open events, so its size counts callers, not
        // events.
        val openEventIds = eventDataSource.getOpenEventIdsGroupedByCallerId(channelId).first()

        logger.d("After marking events of $callerIdCount callerIds as done, there are ${openEventIds.size} callerIds with open events left.")

        // zeroInbox is true only when no caller id on the channel has open events left, for
        // example when the map is empty.
        tracking.trackInboxMarkDone(isDone = true, params, zeroInbox = openEventIds.size == 0)
        logger.i("Finished SetInboxEventsForCallerAsDone for eventGroupKey $eventGroupKey")
    }
}
