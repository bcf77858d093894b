/*
 * Marks every event of one inbox conversation as deleted on the default channel, but only when a
 * default channel exists and its type supports event deletion. The default channel is read once
 * from its flow, then the first loaded inbox-details result for the group key supplies the events.
 * Their distinct ids and remote caller ids are collected, the deletion is tracked, and both sets
 * go to the inbox event data source. The whole call runs on the injected IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.supportsEventDeletion
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCase
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DeleteConversationUseCase(
    private val logger: Logger,
    private val inboxEventDataSource: InboxEventDataSource,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val getEventsForInboxDetailsUseCase: GetEventsForInboxDetailsUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val trackingService: TrackingService,
) {
    /**
     * A null channel or a null type both yield false, so missing data counts as no deletion
     * support.
     */
    internal fun getSupportsEventDeletion(channel: Channel?) = channel?.type?.supportsEventDeletion ?: false

    /**
     * Exposes the same check as a flow that maps each default-channel emission.
     */
    val defaultChannelSupportsEventDeletion = getDefaultChannelUseCase.value.map(::getSupportsEventDeletion)

    /**
     * Both guard cases just log and return Unit, so a caller cannot tell from the result whether
     * anything was deleted.
     */
    suspend operator fun invoke(eventGroupKey: EventGroupKey) = withContext(ioDispatcher) {
        logger.i("Invoked DeleteConversationUseCase for event group key $eventGroupKey.")

        val defaultChannel = getDefaultChannelUseCase.value.first()
        if (defaultChannel == null) {
            logger.w("DeleteConversationUseCase: No default telephony connection found.")
            return@withContext
        }

        if (!getSupportsEventDeletion(defaultChannel)) {
            logger.w("DeleteConversationUseCase: Default telephony connection type does not allow deleting conversations.")
            return@withContext
        }

        logger.d("DeleteConversationUseCase: Retrieving events for event group key $eventGroupKey.")

        // Suspends until the first Loaded result, skipping any other result type. The values of
        // the events map are lists, which are flattened into one list.
        val eventGroupToDelete = getEventsForInboxDetailsUseCase(eventGroupKey)
            .filterIsInstance<GetEventsForInboxDetailsUseCaseResult.Loaded>()
            .map { it.events }
            .map { it.values.flatten() }
            .first()

        // Converting to sets drops duplicates, so several events from one caller pass that caller
        // id only once.
        val remoteCallerIds = eventGroupToDelete.map { it.remoteCallerId }.toSet()
        val eventIds = eventGroupToDelete.map { it.id }.toSet()

        logger.d("DeleteConversationUseCase: Retrieved ${remoteCallerIds.size} callerIds and ${eventIds.size} eventIds.")

        // Tracking runs before the deletion call, so it is recorded even if setEventsAsDeleted
        // then fails.
        trackingService.trackInboxOverviewDelete(defaultChannel.type)
        inboxEventDataSource.setEventsAsDeleted(defaultChannel.id, eventIds, remoteCallerIds)

        logger.i("DeleteConversationUseCase: Finished.")
    }
}
