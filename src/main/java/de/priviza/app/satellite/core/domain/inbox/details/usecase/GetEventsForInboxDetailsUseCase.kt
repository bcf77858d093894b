/*
 * Turns the default channel's inbox events into a chunked, ready-to-show timeline for one
 * conversation. Each call combines three sources: the grouped inbox events, the number-to-contact
 * map and the current user id. It recomputes whenever any of them emits. The group for the given
 * key goes through the presenter to UI models, then through the chunker into sorted chunks. The
 * work runs on the default dispatcher, and the result is shared as a StateFlow in the application
 * scope, starting as Loading.
 */
package de.priviza.app.satellite.core.domain.inbox.details.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelResult
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailChunker
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailPresenter
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class GetEventsForInboxDetailsUseCase(
    private val logger: Logger,
    private val getInboxEventsForDefaultConnection: GetInboxEventsForDefaultChannelUseCase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val inboxDetailPresenter: InboxDetailPresenter,
    private val defaultDispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
    private val inboxDetailChunker: InboxDetailChunker,
    private val contactRepository: ContactRepository,
) {
    /**
     * Each call builds and shares its own StateFlow, so two calls with the same key do not share
     * upstream work. combine waits until all three sources have emitted once, so the value stays
     * at the initial Loading until then.
     */
    operator fun invoke(eventGroupKey: EventGroupKey): StateFlow<GetEventsForInboxDetailsUseCaseResult> =
        combine(
            getInboxEventsForDefaultConnection.events,
            contactRepository.numberToContact,
            getLoginInformationUseCase.userId,
        ) { getInboxEventsResult, numberToContactMap, currentUserId ->
            when (getInboxEventsResult) {
                is GetInboxEventsForDefaultChannelResult.Loading -> {
                    logger.d("GetEventsForInboxDetailsUseCase emits state Loading")
                    GetEventsForInboxDetailsUseCaseResult.Loading
                }

                is GetInboxEventsForDefaultChannelResult.Loaded -> {
                    // A key with no group in the loaded map yields an empty set, so the state
                    // becomes Loaded with no events rather than staying Loading.
                    val filteredConversationPartnerEvents =
                        getInboxEventsResult.eventsGroupedByCallerIdOrContact[eventGroupKey] ?: sortedSetOf<InboxEntry>()

                    val conversationEvents =
                        inboxDetailPresenter.mapInboxEntriesToInboxDetailUiModel(
                            filteredConversationPartnerEvents,
                            numberToContactMap,
                            currentUserId,
                        )

                    val chunks = inboxDetailChunker.groupEventsToChunks(conversationEvents)
                    // Total models over all chunks, used only for the log line: chunks holding 3
                    // and 4 models give 7.
                    val eventsCount = chunks.values.sumOf { it.size }
                    logger.d("GetEventsForInboxDetailsUseCase emits state Loaded with ${chunks.keys.size} Chunks and $eventsCount uiModels")
                    GetEventsForInboxDetailsUseCaseResult.Loaded(chunks)
                }
            }
        }.flowOn(defaultDispatcher)
            .stateIn(applicationScope, SharingStarted.WhileSubscribed(5.seconds), GetEventsForInboxDetailsUseCaseResult.Loading)
}
