/*
 * Turns one inbox event id into an observable result for the event details screen. The default
 * channel id, the current user id and the contact lookup are combined, and each new combination
 * switches to the data source's stream for that event in that channel. Each event is mapped to a
 * detail UI model, along with its viewers when the event is `Viewable`. A null event becomes
 * `Failed`. The work runs on the default dispatcher and is shared as a `StateFlow` in the
 * application scope, starting at `Loading`.
 */
package de.priviza.app.satellite.core.domain.event.details.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.details.model.EventUiModelWithViewedBy
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.Viewable
import de.priviza.app.satellite.core.domain.inbox.details.other.mapInboxEntryToInboxDetailUiModel
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The channel, login and contact sources feed each request, and the two coroutine parameters
 * decide where the pipeline runs and how long it lives.
 */
class GetEventForEventDetailsUseCase(
    private val logger: Logger,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val inboxEventDataSource: InboxEventDataSource,
    private val contactRepository: ContactRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
) {
    /**
     * Each call builds a new `StateFlow`. The upstream stays active until five seconds after its
     * last subscriber leaves, so a quick resubscribe does not reload the event.
     */
    operator fun invoke(eventId: InboxEventId): StateFlow<GetEventForEventDetailsUseCaseResult> {
        // `combine` emits only after all three sources have produced a value, so the result stays
        // `Loading` until then. Null channels are filtered out first and never count as a value.
        return combine(
            getDefaultChannelUseCase.value
                .filterNotNull()
                .map { it.id },
            getLoginInformationUseCase.userId,
            contactRepository.numberToContact,
        ) { channelId, userId, numberToContact ->
            EventDetailsRequestData(channelId, userId, numberToContact)
        }.flatMapLatest { requestData ->
            inboxEventDataSource
                .getEvent(requestData.channelId, eventId)
                .map { event ->
                    event
                        ?.mapInboxEntryToInboxDetailUiModel(
                            numberToContact = requestData.numberToContact,
                            currentUserId = requestData.userId,
                        )?.let { model ->
                            EventUiModelWithViewedBy(
                                model,
                                (event as? Viewable)?.viewedBy,
                            )
                        }
                }
        }.map { event ->
            event?.let {
                // `Failed` covers both an event that the data source does not return and one whose
                // mapping yields null.
                GetEventForEventDetailsUseCaseResult.Loaded(event)
            } ?: GetEventForEventDetailsUseCaseResult.Failed
        }.also { logger.d("GetEventForEventDetailsUseCase emits: $it") }
            .flowOn(defaultDispatcher)
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = GetEventForEventDetailsUseCaseResult.Loading,
            )
    }
}
