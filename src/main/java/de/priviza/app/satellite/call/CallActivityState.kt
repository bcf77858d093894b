package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.freeletics.flowredux.dsl.State
import de.priviza.app.satellite.core.common.flow.tickerFlow
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.services.CallRatingService
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * State of the in-call screen: follows the call state of [callStateRepository] (status, caller,
 * contact, duration, mute, audio devices, transfer availability) and the screen's own events
 * (dialpad, transfer, call rating).
 */
class CallActivityState(
    private val contactRepository: ContactRepository,
    private val callRatingService: CallRatingService,
    callStateRepository: CallStateRepository,
    private val mainScope: CoroutineScope,
    internal val logger: Logger,
) : FlowReduxStateMachine<CallActivityUiState, CallActivityUiEvent>(CallActivityUiState()) {

    /**
     * One-shot commands for the screen; each command reaches one collector.
     */
    internal val _uiCommands = Channel<CallActivityUiCommand>()
    val uiCommands: Flow<CallActivityUiCommand> = _uiCommands.receiveAsFlow()

    init {
        val callState = callStateRepository.callState
        val callerId = CallActivityStateCallerIdFlow(callState).filterNotNull().distinctUntilChanged()
        val callDuration = callState
            .map { CallDurationSelector()(it) }
            .distinctUntilChanged()
            .flatMapLatest { startTime ->
                if (startTime == null) emptyFlow() else DurationFlow(tickerFlow(1.seconds), startTime)
            }

        spec {
            inState<CallActivityUiState> {
                configureCallState(callState, callerId, callDuration)
                configureUiEvents()
            }
        }
    }

    private fun InStateBuilderBlock<CallActivityUiState, CallActivityUiState, CallActivityUiEvent>.configureCallState(
        callState: Flow<CallState>,
        callerId: Flow<CallerId>,
        callDuration: Flow<Duration>,
    ) {
        val callStatus = CallActivityStateCallStatusFlow(callState).distinctUntilChanged()
        collectWhileInState(callStatus) { value, state -> CallStatusUpdate()(value, state) }
        collectWhileInState(callStatus) { value, state -> InCallStatusUpdate()(value, state) }
        collectWhileInState(callStatus.mapNotNull { it as? CallStatus.CallEnded }) { _, state ->
            onCallEnded(state)
        }
        collectWhileInState(callerId) { id, state -> state.mutate { copy(callerId = id) } }
        collectWhileInState(callerId.mapNotNull { (it as? CallerId.PhoneNumber)?.let { number -> contactRepository.getContactForCallerId(number) } }) { contact, state ->
            onContactChanged(contact, state)
        }
        collectWhileInState(callDuration) { duration, state -> state.mutate { copy(callSecondsElapsed = duration) } }
        collectWhileInState(CallDirectionFlow(callState).filterNotNull()) { value, state -> CallDirectionUpdate()(value, state) }
        collectWhileInState(CallActivityStateMicrophoneMutedFlow(callState).filterNotNull()) { value, state -> MicrophoneMutedUpdate()(value, state) }
        collectWhileInState(CallActivityStateAudioDeviceFlow(callState).filterNotNull()) { value, state -> AudioDeviceUpdate()(value, state) }
        collectWhileInState(CallActivityStateAvailableDevicesFlow(callState)) { value, state -> AudioDeviceListUpdate()(value, state) }
        val transferAvailabilityUpdate = TransferAvailabilityUpdate(this@CallActivityState)
        collectWhileInState(RecipientFlagFlow(mapCallStateToRecipientType(callState))) { available, state ->
            transferAvailabilityUpdate(available, state)
        }
    }

    private fun InStateBuilderBlock<CallActivityUiState, CallActivityUiState, CallActivityUiEvent>.configureUiEvents() {
        on<CallActivityUiEvent.DialpadButtonPressed> { action, state -> onDialpadButtonPressed(action, state) }
        on<CallActivityUiEvent.ToggleDialpadVisibility> { action, state -> onToggleDialpadVisibility(action, state) }
        on<CallActivityUiEvent.CallRatingShowing> { action, state ->
            // Counted as soon as the rating is shown; the screen may be closed right after.
            mainScope.launch { callRatingService.callRatingWasPresentedToTheUser() }
            onCallRatingShowing(action, state)
        }
        on<CallActivityUiEvent.CallRatingFinished> { action, state -> onCallRatingFinished(action, state) }
        on<CallActivityUiEvent.Transferred> { action, state -> onTransferred(action, state) }
        onActionEffect<CallActivityUiEvent.Transferred> { action, state -> onTransferredCommand(action, state) }
        on<CallActivityUiEvent.TransferBottomSheetClosed> { action, state -> onTransferBottomSheetClosed(action, state) }
        on<CallActivityUiEvent.TransferFinished> { action, state -> onTransferFinished(action, state) }
    }

    /**
     * An established call may be rated; the screen shows the rating while it is PENDING. Without a
     * rating, and unless a transfer success screen is still showing, the screen is finished.
     */
    private suspend fun onCallEnded(
        state: State<CallActivityUiState>,
    ): ChangedState<CallActivityUiState> {
        if (state.snapshot.callRatingStatus != CallRatingStatus.NOT_PENDING) return state.noChange()
        val showRating = state.snapshot.callWasEstablished && callRatingService.shouldShowCallRating()
        if (showRating) {
            logger.i("Call ended. Call rating is pending.")
            return state.mutate { copy(callRatingStatus = CallRatingStatus.PENDING) }
        }
        if (state.snapshot.transferStatus != TransferStatus.SUCCESS_SCREEN_VISIBLE) {
            logger.i("Call ended and no call rating pending. Finishing activity.")
            _uiCommands.send(CallActivityUiCommand.FinishActivity)
        }
        return state.noChange()
    }
}
