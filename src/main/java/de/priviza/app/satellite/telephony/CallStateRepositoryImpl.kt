/*
 * Runs one phone call's lifecycle as a FlowRedux state machine over CallState, driven by
 * CallAction values passed to on(). The spec block registers handlers per state, plus a block
 * matching every state that turns ErrorOccurred into Error wherever the machine is. From NoCall, a
 * push leads to IncomingRinging and a dialed number leads to RegisteringAccount; later states hand
 * work to handler functions and classes in this package. Audio device data is read on demand from
 * a router chosen at each access. A coroutine in the injected scope collects the machine's state
 * through CallStateCollector.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.audio.AudioRouter
import de.priviza.app.satellite.audio.ConnectionAudioRouter
import de.priviza.app.satellite.audio.LegacyAudioRouter
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.InStateBuilderBlock

/**
 * The scope is used only to launch the state collection. It outlives no work of its own:
 * cancelling it stops the collection. logger and journal are internal, so same-module helpers that
 * receive this instance can reach them.
 */
class CallStateRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val telephonyFeatureRepository: TelephonyFeatureRepository,
    internal val logger: Logger,
    internal val journal: Journal,
) : FlowReduxStateMachine<CallState, CallAction>(
    CallState.NoCall
), CallStateRepository, KoinComponent {

    /**
     * Starts at NoCall, the same as the machine's initial state, so readers of callState see
     * NoCall before the first collected state arrives.
     */
    internal val _callState = MutableStateFlow<CallState>(CallState.NoCall)
    override val callState: StateFlow<CallState> = _callState.asStateFlow()

    init {
        // Because inState<CallState> matches every subtype, the ErrorOccurred handler is active in
        // all states alongside each state-specific block below.
        spec {
            inState<CallState> { configureAnyState() }

            inState<CallState.NoCall> { configureNoCall() }

            inState<CallState.IncomingRinging> { configureIncomingRinging() }

            inState<CallState.RegisteringAccount> { configureRegisteringAccount() }

            inState<CallState.OutgoingRinging> { configureOutgoingRinging() }

            inState<CallState.InCall> { configureInCall() }

            inState<CallState.InHangup> { configureInHangup() }

            inState<CallState.CallEnded> { configureCallEnded() }

            inState<CallState.Error> { configureError() }
        }

        // Launched after spec has been configured, so the machine is fully described before its
        // state flow is collected.
        coroutineScope.launch {
            // Mirror the state machine's state into the exposed call state flow
            state.collect(CallStateCollector(this@CallStateRepositoryImpl))
        }
    }

    /**
     * With CANCEL_PREVIOUS, a new action of a type cancels a still-running handler for the
     * previous action of that type, here and in every block below.
     */
    private fun InStateBuilderBlock<CallState.OutgoingRinging, CallState, CallAction>.configureOutgoingRinging() {
        on<CallAction.OutgoingCallAcceptedFromRemote>(ExecutionPolicy.CANCEL_PREVIOUS, ::outgoingRingingAccepted)
        on<CallAction.MicrophoneMutePressed>(ExecutionPolicy.CANCEL_PREVIOUS, ::outgoingRingingMicrophoneMutePressed)
        on<CallAction.HungUp>(ExecutionPolicy.CANCEL_PREVIOUS, ::outgoingRingingHungUp)
        on<CallAction.AvailableAudioDevicesChanged>(ExecutionPolicy.CANCEL_PREVIOUS, ::outgoingRingingAudioDevicesChanged)
        on<CallAction.AudioDeviceSelected>(ExecutionPolicy.CANCEL_PREVIOUS, ::outgoingRingingAudioDeviceSelected)
    }

    private fun InStateBuilderBlock<CallState.IncomingRinging, CallState, CallAction>.configureIncomingRinging() {
        // The onEnter block runs only while the machine stays in IncomingRinging; FlowRedux
        // cancels it once the state changes, so the timeout cannot fire after an accept, reject or
        // cancel.
        onEnter { incomingRingingTimeout(it) }
        on<CallAction.IncomingCallRejected>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> incomingCallRejected(action, state) })
        on<CallAction.IncomingCallCancelled>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> incomingCallCancelled(action, state) })
        on<CallAction.IncomingCallAccepted>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> incomingCallAccepted(action, state) })
    }

    private fun InStateBuilderBlock<CallState.RegisteringAccount, CallState, CallAction>.configureRegisteringAccount() {
        // The registration timeout is likewise cancelled by any transition out of
        // RegisteringAccount.
        onEnter { registeringAccountTimeout(it) }
        on<CallAction.MicrophoneMutePressed>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> microphoneMutePressed(action, state) })
        on<CallAction.AccountRegistered>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> accountRegistered(action, state) })
        on<CallAction.AccountRegistrationFailed>(ExecutionPolicy.CANCEL_PREVIOUS, { action, state -> accountRegistrationFailed(action, state) })
        on<CallAction.AvailableAudioDevicesChanged>(ExecutionPolicy.CANCEL_PREVIOUS, ::registeringAccountAudioDevicesChanged)
        on<CallAction.AudioDeviceSelected>(ExecutionPolicy.CANCEL_PREVIOUS, ::registeringAccountAudioDeviceSelected)
        on<CallAction.HungUp>(ExecutionPolicy.CANCEL_PREVIOUS, ::registeringAccountHungUp)
    }

    private fun InStateBuilderBlock<CallState.InHangup, CallState, CallAction>.configureInHangup() {
        // The hangup timeout runs until HangupFinished or another action moves the machine out of
        // InHangup.
        onEnter { inHangupTimeout(it) }
        on<CallAction.MicrophoneMutePressed>(ExecutionPolicy.CANCEL_PREVIOUS, ::microphoneMuteInHangup)
        on<CallAction.AvailableAudioDevicesChanged>(ExecutionPolicy.CANCEL_PREVIOUS, ::availableAudioDevicesInHangup)
        on<CallAction.AudioDeviceSelected>(ExecutionPolicy.CANCEL_PREVIOUS, ::audioDeviceSelectedInHangup)
        // One InHangupToCallEnded instance is created when the spec is built, and its invoke
        // serves every HangupFinished handled here.
        on<CallAction.HangupFinished>(ExecutionPolicy.CANCEL_PREVIOUS, InHangupToCallEnded()::invoke)
    }

    /**
     * The router is resolved from Koin on every access, and the connection-service check is
     * repeated each time, so the choice is never cached.
     */
    private val audioRouter: AudioRouter
        get() {
            return if (telephonyFeatureRepository.deviceSupportsConnectionService()) get<ConnectionAudioRouter>()
            else get<LegacyAudioRouter>()
        }

    /**
     * Each read queries the router again, so the list reflects the moment of access, for example
     * when NumberDialed builds RegisteringAccount.
     */
    internal val availableAudioDevices: List<AudioDevice>
        get() = audioRouter.getAvailableAudioDevices()

    internal val currentAudioDevice: AudioDevice
        get() = audioRouter.getCurrentAudioDevice()

    private fun InStateBuilderBlock<CallState.CallEnded, CallState, CallAction>.configureCallEnded() {
        // The sanity timer receives this instance and runs for as long as the machine remains in
        // CallEnded.
        onEnter(CallEndedSanityTimer(this@CallStateRepositoryImpl)::invoke)
        on<CallAction.CallStackShutDown>(ExecutionPolicy.CANCEL_PREVIOUS, CallEndedShutdown()::invoke)
        // Mute presses are still accepted after the call has ended.
        on<CallAction.MicrophoneMutePressed>(ExecutionPolicy.CANCEL_PREVIOUS, MicrophoneMuteToggle()::invoke)
    }

    private fun InStateBuilderBlock<CallState.Error, CallState, CallAction>.configureError() {
        // Error defines only an enter action here; the only handler this class registers for it is
        // ErrorOccurred from the any-state block.
        onEnter(ErrorCleanup(this@CallStateRepositoryImpl)::invoke)
    }

    private fun InStateBuilderBlock<CallState.InCall, CallState, CallAction>.configureInCall() {
        onEnter(::inCallStarted)
        on<CallAction.HungUp>(ExecutionPolicy.CANCEL_PREVIOUS, ::hangUpFromInCall)
        on<CallAction.MicrophoneMutePressed>(ExecutionPolicy.CANCEL_PREVIOUS, ::microphoneMuteInCall)
        // onActionEffect runs the handler as a side effect and leaves the InCall state unchanged.
        onActionEffect<CallAction.InCallEventFired>(ExecutionPolicy.CANCEL_PREVIOUS, ::inCallEventInCall)
        on<CallAction.AvailableAudioDevicesChanged>(ExecutionPolicy.CANCEL_PREVIOUS, ::availableAudioDevicesInCall)
        on<CallAction.AudioDeviceSelected>(ExecutionPolicy.CANCEL_PREVIOUS, ::audioDeviceSelectedInCall)
    }

    private fun InStateBuilderBlock<CallState, CallState, CallAction>.configureAnyState() {
        // This also matches while already in Error, so a second ErrorOccurred replaces the stored
        // error with the new one.
        on<CallAction.ErrorOccurred>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
            logger.d("CallAction.ErrorOccurred: ${action.error}")
            state.override {
                CallState.Error(action.error)
            }
        }
    }

    private fun InStateBuilderBlock<CallState.NoCall, CallState, CallAction>.configureNoCall() {
        // NoCall reacts only to an incoming push or a dialed number; any other action is ignored
        // in this state.
        on<CallAction.IncomingCallPushReceived>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
            state.override {
                // The correlation id stays null on entry; the direction is fixed to INCOMING.
                CallState.IncomingRinging(
                    action.callerId,
                    action.callId,
                    action.ringtone,
                    action.ringtoneMuted,
                    action.recipientType,
                    action.recipientName,
                    action.callerDisplayName,
                    CallDirection.INCOMING,
                    null
                )
            }
        }
        on<CallAction.NumberDialed>(ExecutionPolicy.CANCEL_PREVIOUS) { action, state ->
            state.override {
                // The audio device and the device list are sampled once, here. The direction is
                // OUTGOING, and the dialed number and selected line are copied from the action.
                // The remaining positional slots start as null or false.
                CallState.RegisteringAccount(
                    CallDirection.OUTGOING,
                    action.number,
                    null,
                    action.selectedLine,
                    null,
                    null,
                    currentAudioDevice,
                    availableAudioDevices,
                    false,
                    null
                )
            }
        }
    }

    /**
     * The action is logged at info level before being dispatched, so the log shows every action,
     * including ones the current state ignores.
     */
    override suspend fun on(action: CallAction) {
        logger.i("Event $action dispatched to call state")

        dispatch(action)
    }

    /**
     * Delegates to KoinComponent's default, which is the container that
     * get<ConnectionAudioRouter>() and get<LegacyAudioRouter>() resolve against.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }
}
