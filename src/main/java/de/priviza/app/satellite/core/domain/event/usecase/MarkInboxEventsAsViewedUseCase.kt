/*
 * Marks the still-unviewed events of one inbox group as viewed by the logged-in user, running
 * wholly on the injected IO dispatcher. It first reads the default channel id, the user id and the
 * user's name, each awaited from a flow, and stops with an error log if any is missing. It then
 * waits for a loaded inbox-details result and keeps the events this user has not viewed. Their ids
 * go with a UserRef in a single data source call, and nothing is written when no event is left.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.UserRef
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCase
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class MarkInboxEventsAsViewedUseCase(
    private val logger: Logger,
    private val eventDataSource: InboxEventDataSource,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val getEventsForInboxDetailsUseCase: GetEventsForInboxDetailsUseCase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(eventGroupKey: EventGroupKey) = withContext(ioDispatcher) {
        // first() suspends until the channel flow emits and throws if it completes empty; a null
        // channel or id aborts below.
        val channelId = getDefaultChannelUseCase.value.first()?.id
        if (channelId == null) {
            logger.e("Failed to fetch current channelId. Abort MarkInboxEventsAsViewedUseCase")
            return@withContext
        }
        // A null first emission aborts the call instead of waiting for a later user id.
        val userIdValue = getLoginInformationUseCase.userId.first()
        if (userIdValue == null) {
            logger.e("Failed to fetch current userId. Abort MarkInboxEventsAsViewedUseCase")
            return@withContext
        }
        // firstAndLastname starts with null before the account's details load; the loaded name is awaited.
        val username = userAccountInformationDataSource.firstAndLastname.filterNotNull().firstOrNull()
        // Null only when the name flow completes without ever emitting a non-null value.
        if (username == null) {
            logger.e("Failed to fetch current username. Abort MarkInboxEventsAsViewedUseCase")
            return@withContext
        }
        // Other result types are skipped, so this suspends until the first Loaded result arrives.
        val allEventsUiState = getEventsForInboxDetailsUseCase(eventGroupKey)
            .filterIsInstance<GetEventsForInboxDetailsUseCaseResult.Loaded>()
            .first()
        // Keeps only events this user has not viewed yet. Kotlin's toSet keeps iteration order, so
        // ids reach the data source in DescendingComparator order.
        val eventIdsWhichHasNotBeenViewedByUser = allEventsUiState.events.values.asSequence().flatten()
            .distinct()
            .filter { it.wasViewedByUser(userIdValue).not() }
            .sortedWith(InboxDetailUiModel.DescendingComparator)
            .map { it.id }
            .toSet()
        // Empty when every loaded event already counts as viewed by this user, e.g. two events
        // both viewed give an empty set and no write.
        if (eventIdsWhichHasNotBeenViewedByUser.isEmpty()) {
            logger.i(
                "No events to mark as viewed for callerId " +
                    "$eventGroupKey and viewer = $userIdValue",
            )
            return@withContext
        }
        // Every unviewed id goes in one call, with the viewer built from the user id and name read
        // above.
        eventDataSource.setEventsViewedBy(
            channelId = channelId,
            eventIds = eventIdsWhichHasNotBeenViewedByUser,
            viewer = UserRef(
                userId = userIdValue,
                userName = username,
            ),
        )
        // Reached only after setEventsViewedBy returns; if it throws, the exception leaves
        // withContext and this log is skipped.
        logger.i(
            "Finished MarkInboxEventsAsViewedUseCase for callerId " +
                "$eventGroupKey and viewer = $userIdValue",
        )
    }
}
