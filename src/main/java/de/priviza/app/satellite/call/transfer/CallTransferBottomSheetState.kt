/*
 * Builds a state machine for the call transfer bottom sheet. It derives the current call id from
 * the call state, then that call's organisation, the organisation's contacts and their online
 * statuses, and merges them into a sorted set of contacts with status; recent transfer ids are
 * matched against that set. While choosing a destination, these flows fill the lists, and view
 * events set, clear or confirm the chosen contact. Confirming sends StartTransfer, records the
 * transfer and moves to the success state, which emits TransferFinished once, on timeout or
 * dismissal.
 */
package de.priviza.app.satellite.call.transfer

import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.transfer.usecase.GetUserOrChannelIdOfRecentTransfersUseCase
import de.priviza.app.satellite.core.domain.call.transfer.usecase.RecordTransferUseCase
import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import de.priviza.app.satellite.core.domain.call.usecase.GetOrganisationIdFromCallIdUseCase
import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfOrganisationUseCase
import de.priviza.app.satellite.telephony.CallStateRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.collections.immutable.toImmutableList
import java.util.SortedSet
import java.util.concurrent.atomic.AtomicBoolean

class CallTransferBottomSheetState(
    getContactsOfOrganisationUseCase: GetContactsOfOrganisationUseCase,
    getAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase:
    GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase,
    getOrganisationIdFromCallIdUseCase: GetOrganisationIdFromCallIdUseCase,
    callStateRepository: CallStateRepository,
    getUserOrChannelIdsOfRecentTransfersUseCase: GetUserOrChannelIdOfRecentTransfersUseCase,
    recordTransferUseCase: RecordTransferUseCase,
    logger: Logger,
) : FlowReduxStateMachine<UiState, ViewEvent>(UiState.ChooseTransferDestination()) {

    /**
     * Rendezvous channel: each send suspends until a collector of uiCommands receives it, so
     * handlers that send here wait for the UI.
     */
    internal val _uiCommands = Channel<UiCommand>()
    val uiCommands: Flow<UiCommand> = _uiCommands.receiveAsFlow()

    init {
        // Nulls are dropped before distinctUntilChanged, so repeated emissions for the same call
        // do not restart the flatMapLatest lookups below.
        val callId =
            callStateRepository.callState.mapCallStateToCallId()
                .filterNotNull()
                .distinctUntilChanged()
                .also { logger.v("Found callId: $it") }

        // flatMapLatest cancels the lookup for a previous call when the call id changes. Null ids
        // are logged before they are filtered out.
        val baseOrganisationId =
            callId
                .flatMapLatest { getOrganisationIdFromCallIdUseCase(it) }
                .distinctUntilChanged()
                .also { logger.v("Found organisationId of incoming call: $it") }
                .filterNotNull()

        val allMembers =
            baseOrganisationId
                .flatMapLatest { getContactsOfOrganisationUseCase(it) }
                .also { logger.v("Found contacts of organisation of incoming call $it") }

        // Statuses are fetched per call id, not per organisation id.
        val onlineStatuses =
            callId
                .flatMapLatest {
                    getAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase(it)
                }

        // Nothing is emitted until both flows have emitted once. A member with no matching status,
        // or a null status list, gets a null status. The sorted set orders by
        // ContactWithOnlineStatus's own ordering, and entries that compare equal are kept once.
        val membersWithOnlineStatus =
            combine(
                allMembers,
                onlineStatuses,
            ) { members, onlineStatuses ->
                members.map { member ->
                    ContactWithOnlineStatus(
                        contactWithUserId = member,
                        status =
                        onlineStatuses?.find { status -> status.userOrChannelId.id == member.userId.id }?.onlineStatus?.toContactStatus(),
                    )
                }.toSortedSet()
            }.also { logger.v("Combined online status with member list to $it") }

        // Keeps the order of the recent ids, and drops ids with no matching member. For example,
        // recent ids [a, b] with only b in the member set give {b}.
        val recentlyTransferredDestinations: Flow<Set<ContactWithOnlineStatus>> =
            getUserOrChannelIdsOfRecentTransfersUseCase()
                .combine(membersWithOnlineStatus) { transferedUserOrChannelIds, membersWithOnlineStatus ->
                    transferedUserOrChannelIds
                        .mapNotNull { userId ->
                            membersWithOnlineStatus.find {
                                it.contactWithUserId.userId.id == userId
                            }
                        }
                        .toSet()
                }

        spec {
            inState<UiState.ChooseTransferDestination> {
                configureChooseDestination(
                    membersWithOnlineStatus,
                    recentlyTransferredDestinations,
                    this@CallTransferBottomSheetState,
                    recordTransferUseCase,
                )
            }

            inState<UiState.TransferSuccess> {
                configureTransferSuccess(this@CallTransferBottomSheetState)
            }
        }
    }
}

private fun InStateBuilderBlock<UiState.ChooseTransferDestination, UiState, ViewEvent>.configureChooseDestination(
    membersWithOnlineStatus: Flow<SortedSet<ContactWithOnlineStatus>>,
    recentlyTransferredDestinations: Flow<Set<ContactWithOnlineStatus>>,
    state: CallTransferBottomSheetState,
    recordTransferUseCase: RecordTransferUseCase,
) {
    // Collection stops when the machine leaves this state and restarts on re-entry.
    collectWhileInState(membersWithOnlineStatus) { members, currentState ->
        currentState.mutate { copy(transferDestinations = members.toImmutableList()) }
    }
    collectWhileInState(recentlyTransferredDestinations) { lastDestinations, currentState ->
        currentState.mutate { copy(recentTransferDestinations = lastDestinations.toImmutableList()) }
    }
    on<ViewEvent.OnTransferDestinationChosen> { action, currentState ->
        currentState.mutate { copy(chosenDestination = action.destination) }
    }
    on<ViewEvent.OnTransferDestinationDismissed> { _, currentState ->
        currentState.mutate { copy(chosenDestination = null) }
    }
    on<ViewEvent.OnTransferDestinationConfirmed> { action, currentState ->
        state._uiCommands.send(UiCommand.StartTransfer(action.destination))
        // Runs only after the StartTransfer send above has been received. This replaces the whole
        // state, so chosenDestination and the lists are not carried over.
        currentState.override { UiState.TransferSuccess(action.caller, action.callerId, action.destination) }
    }
    // Runs alongside the handler above without changing state, and stores the destination's user
    // id as a recent transfer.
    onActionEffect<ViewEvent.OnTransferDestinationConfirmed> { action, _ ->
        recordTransferUseCase(action.destination.userId.id)
    }
}

private fun InStateBuilderBlock<UiState.TransferSuccess, UiState, ViewEvent>.configureTransferSuccess(
    state: CallTransferBottomSheetState,
) {
    // Shared by the timer and the dismissal effect, so only whichever runs first sends
    // TransferFinished. It is reset on each entry, so a later visit can finish again.
    val finished = AtomicBoolean(false)
    onEnterEffect {
        finished.set(false)
        // Keep the success state up for seven seconds, then finish
        delay(7000L)
        // For example, if the sheet is dismissed at 3 s, the flag is already set, so at 7 s this
        // check fails and no second command is sent.
        if (finished.compareAndSet(false, true)) {
            state._uiCommands.send(UiCommand.TransferFinished)
        }
    }
    onActionEffect<ViewEvent.OnSuccessScreenDismissed> { _, _ ->
        if (finished.compareAndSet(false, true)) {
            state._uiCommands.send(UiCommand.TransferFinished)
        }
    }
}
