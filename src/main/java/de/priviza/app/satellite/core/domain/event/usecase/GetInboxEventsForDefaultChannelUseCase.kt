/*
 * Turns the current default channel into a live, grouped view of its inbox events. Each non-null
 * channel id starts loading that channel's events, first emitting Loading and then every event set
 * the data source delivers. Each raw result is joined with the latest number-to-contact map and
 * grouped per contact, caller ID or message. The result is published as a StateFlow that starts at
 * Loading and is collected eagerly in the application scope, with the upstream work run on the IO
 * dispatcher.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelResult.Loaded
import de.priviza.app.satellite.core.domain.event.usecase.GetInboxEventsForDefaultChannelResult.Loading
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The contact repository and default-channel use case are used only to build the flow; they are
 * not stored as fields.
 */
class GetInboxEventsForDefaultChannelUseCase(
    getDefaultChannelUseCase: GetDefaultChannelUseCase,
    contactRepository: ContactRepository,
    private val inboxEventDataSource: InboxEventDataSource,
    private val groupEventsByCallerIdOrContactUseCase: GroupEventsByCallerIdOrContactUseCase,
    private val logger: Logger,
    ioDispatcher: CoroutineDispatcher,
    applicationScope: CoroutineScope,
) {

    /**
     * Collection starts when the object is constructed, not when the first subscriber arrives, so
     * the first load begins immediately.
     */
    val events: StateFlow<GetInboxEventsForDefaultChannelResult> = getDefaultChannelUseCase.value
        .filterNotNull()
        .onEach {
            logger.i("Start loading Events for Channel: ${it.id}")
        }
        .mapLatest { it.id }
        .transformLatest { channelId ->
            emit(RawEventsResult.Loading)

            // transformLatest cancels this collection when a new channel id arrives. For example,
            // a switch from channel A to B yields Loading, A's events, then Loading again and B's
            // events.
            inboxEventDataSource.getEvents(channelId).collect {
                emit(RawEventsResult.Loaded(it))
            }
        }
        .onEach {
            logger.d("IntermediateEvent emitted: ${it.debugInformation()}")
        }
        .combine(contactRepository.numberToContact) { eventsRawResult, numberToContactMap ->
            when (eventsRawResult) {
                is RawEventsResult.Loading -> Loading
                is RawEventsResult.Loaded -> {
                    // Each contact-map update regroups the latest raw events, and nothing is
                    // emitted until both sources have produced a value.
                    Loaded(
                        groupEventsByCallerIdOrContactUseCase(eventsRawResult.rawEvents, numberToContactMap)
                            // Each group is sorted, newest event first
                            .mapValues { it.value.toSortedSet() }
                    )
                }
            }
        }
        .onStart {
            logger.v("Flow collection of GetInboxEventsForDefaultChannelUseCase has started.")
        }
        .onCompletion {
            logger.v("Flow collection of GetInboxEventsForDefaultChannelUseCase has finished.")
        }
        .catch { throwable ->
            logger.e(
                throwable,
                "Error in Flow of GetInboxEventsForDefaultChannelUseCase. Emit empty Map as Loaded Result."
            )
            // catch only sees errors from the stages above it. After this empty result the
            // upstream ends, so the state stays at the empty map.
            emit(Loaded(emptyMap()))
        }
        .onEach { result ->
            logger.d("GetInboxEventsForDefaultChannelUseCase emitted with ${result.debugInformation()} ")
        }
        .flowOn(ioDispatcher)
        .stateIn(applicationScope, SharingStarted.Eagerly, Loading)
}
