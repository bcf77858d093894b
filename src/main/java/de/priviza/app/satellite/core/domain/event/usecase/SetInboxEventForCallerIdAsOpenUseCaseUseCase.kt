/*
 * Reopens one inbox event for a caller id on the default channel and reports it to tracking. The
 * call runs on the injected io dispatcher and reads the current default channel once. It then
 * writes the open state through the event data source and sends a tracking call with isDone false.
 * If no channel id is available, it logs an error and returns without writing or tracking.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.InboxMarkDoneParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class SetInboxEventForCallerIdAsOpenUseCaseUseCase(
    private val logger: Logger,
    private val eventDataSource: InboxEventDataSource,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val trackingService: TrackingService,
) {
    suspend operator fun invoke(
        callerId: CallerId,
        inboxEventId: InboxEventId,
        params: InboxMarkDoneParams,
    ) = withContext(ioDispatcher) {
        // first() takes only the current emission, so a missing channel and a channel without an
        // id both give null here.
        val channelId = getDefaultChannelUseCase.value.first()?.id
        if (channelId == null) {
            logger.e("Failed to fetch current channelId.")
            return@withContext
        }

        eventDataSource.setEventAsOpen(channelId, callerId = callerId, eventId = inboxEventId)

        // zeroInbox is passed as false every time, whatever the inbox holds after this event is
        // reopened.
        trackingService.trackInboxMarkDone(isDone = false, params, zeroInbox = false)
    }
}
