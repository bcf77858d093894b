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
import vc.i_2
import vc.k_2
import vc.o_2

class CallStateRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val telephonyFeatureRepository: TelephonyFeatureRepository,
    private val logger: Logger,
    private val journal: Journal,
) : k_2<CallState, CallAction>(
    CallState.NoCall
), CallStateRepository, KoinComponent {

    private val _callState = MutableStateFlow<CallState>(CallState.NoCall)
    override val callState: StateFlow<CallState> = _callState.asStateFlow()

    init {
        spec {
            // Keyed on the base CallState type rather than a concrete subtype, so the
            // ErrorOccurred handler in configureAnyState is not tied to one specific state.
            c(CallState::class) { configureAnyState() }

            c(CallState.NoCall::class) { configureNoCall() }

            c(CallState.IncomingRinging::class) { configureIncomingRinging() }

            c(CallState.RegisteringAccount::class) { configureRegisteringAccount() }

            c(CallState.OutgoingRinging::class) { configureOutgoingRinging() }

            c(CallState.InCall::class) { configureInCall() }

            c(CallState.InHangup::class) { configureInHangup() }

            c(CallState.CallEnded::class) { configureCallEnded() }

            c(CallState.Error::class) { configureError() }
        }

        // The exposed flow only updates while coroutineScope is active. It starts as NoCall, the
        // same initial state passed to the superclass, so readers see a matching value before the
        // first collected emission.
        coroutineScope.launch {
            // Mirror the state machine's state into the exposed call state flow
            state.collect { newState -> _callState.value = newState }
        }
    }

    private fun o_2<CallState.OutgoingRinging, CallAction>.configureOutgoingRinging() {
        j(CallAction.OutgoingCallAcceptedFromRemote::class, i_2.CANCEL_PREVIOUS, outgoingCallAcceptedFromRemote())
        j(CallAction.MicrophoneMutePressed::class, i_2.CANCEL_PREVIOUS, microphoneMutePressedOutgoing())
        j(CallAction.HungUp::class, i_2.CANCEL_PREVIOUS, hungUpOutgoing())
        j(CallAction.AvailableAudioDevicesChanged::class, i_2.CANCEL_PREVIOUS, availableAudioDevicesChangedOutgoing())
        j(CallAction.AudioDeviceSelected::class, i_2.CANCEL_PREVIOUS, audioDeviceSelectedOutgoing())
    }

    private fun o_2<CallState.IncomingRinging, CallAction>.configureIncomingRinging() {
        m(incomingRingingEntered(logger))
        j(CallAction.IncomingCallRejected::class, i_2.CANCEL_PREVIOUS, incomingCallRejected(logger))
        j(CallAction.IncomingCallCancelled::class, i_2.CANCEL_PREVIOUS, incomingCallCancelled())
        j(CallAction.IncomingCallAccepted::class, i_2.CANCEL_PREVIOUS, incomingCallAccepted(logger))
    }

    private fun o_2<CallState.RegisteringAccount, CallAction>.configureRegisteringAccount() {
        m(registeringAccountEntered())
        j(CallAction.MicrophoneMutePressed::class, i_2.CANCEL_PREVIOUS, microphoneMutePressedRegistering())
        j(CallAction.AccountRegistered::class, i_2.CANCEL_PREVIOUS, accountRegistered())
        j(CallAction.AccountRegistrationFailed::class, i_2.CANCEL_PREVIOUS, accountRegistrationFailed())
        j(CallAction.AvailableAudioDevicesChanged::class, i_2.CANCEL_PREVIOUS, availableAudioDevicesChangedRegistering())
        j(CallAction.AudioDeviceSelected::class, i_2.CANCEL_PREVIOUS, audioDeviceSelectedRegistering())
        j(CallAction.HungUp::class, i_2.CANCEL_PREVIOUS, hungUpRegistering())
    }

    private fun o_2<CallState.InHangup, CallAction>.configureInHangup() {
        m(inHangupEntered(logger))
        j(CallAction.MicrophoneMutePressed::class, i_2.CANCEL_PREVIOUS, microphoneMutePressedInHangup())
        j(CallAction.AvailableAudioDevicesChanged::class, i_2.CANCEL_PREVIOUS, availableAudioDevicesChangedInHangup())
        j(CallAction.AudioDeviceSelected::class, i_2.CANCEL_PREVIOUS, audioDeviceSelectedInHangup())
        j(CallAction.HangupFinished::class, i_2.CANCEL_PREVIOUS, hangupFinished())
    }

    /**
     * A getter, not a stored field: the router is chosen and resolved from Koin on every access,
     * so it follows whatever deviceSupportsConnectionService() reports at that moment.
     */
    private val audioRouter: AudioRouter
        get() {
            return if (telephonyFeatureRepository.deviceSupportsConnectionService()) get<ConnectionAudioRouter>()
            else get<LegacyAudioRouter>()
        }

    /**
     * Each of these reads goes through audioRouter separately, so two reads can be served by
     * differently resolved router instances.
     */
    private val availableAudioDevices: List<AudioDevice>
        get() = audioRouter.availableAudioDevices

    private val currentAudioDevice: AudioDevice
        get() = audioRouter.currentAudioDevice

    private fun o_2<CallState.CallEnded, CallAction>.configureCallEnded() {
        m(callEndedEntered(logger))
        j(CallAction.CallStackShutDown::class, i_2.CANCEL_PREVIOUS, callStackShutDown())
        j(CallAction.MicrophoneMutePressed::class, i_2.CANCEL_PREVIOUS, microphoneMutePressedCallEnded())
    }

    /**
     * Only an entry hook is set up for Error; no actions are configured for it here.
     */
    private fun o_2<CallState.Error, CallAction>.configureError() {
        m(errorEntered(logger))
    }

    private fun o_2<CallState.InCall, CallAction>.configureInCall() {
        m(inCallEntered())
        j(CallAction.HungUp::class, i_2.CANCEL_PREVIOUS, hungUpInCall())
        j(CallAction.MicrophoneMutePressed::class, i_2.CANCEL_PREVIOUS, microphoneMutePressedInCall())
        l(CallAction.InCallEventFired::class, i_2.CANCEL_PREVIOUS, inCallEventFired())
        j(CallAction.AvailableAudioDevicesChanged::class, i_2.CANCEL_PREVIOUS, availableAudioDevicesChangedInCall())
        j(CallAction.AudioDeviceSelected::class, i_2.CANCEL_PREVIOUS, audioDeviceSelectedInCall())
    }

    private fun o_2<CallState, CallAction>.configureAnyState() {
        j(CallAction.ErrorOccurred::class, i_2.CANCEL_PREVIOUS) { action, state ->
            logger.d("CallAction.ErrorOccurred: ${action.error}")
            state.d {
                CallState.Error(action.error)
            }
        }
    }

    private fun o_2<CallState.NoCall, CallAction>.configureNoCall() {
        j(CallAction.IncomingCallPushReceived::class, i_2.CANCEL_PREVIOUS) { action, state ->
            state.d {
                // The last two arguments stay null on entry; the direction is fixed to INCOMING.
                CallState.IncomingRinging(
                    action.callerId,
                    action.callId,
                    action.ringtone,
                    action.ringtoneMuted,
                    action.recipientType,
                    action.recipientName,
                    action.callerDisplayName,
                    CallDirection.INCOMING,
                    null,
                    null
                )
            }
        }
        j(CallAction.NumberDialed::class, i_2.CANCEL_PREVIOUS) { action, state ->
            state.d {
                // Snapshots the current and available audio devices at dial time. Later device
                // changes arrive as AvailableAudioDevicesChanged and AudioDeviceSelected actions
                // in the following states.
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
                    null,
                    null
                )
            }
        }
    }

    override suspend fun on(action: CallAction) {
        // Every action is logged at info level before dispatch, whether or not the current state
        // handles it.
        logger.i("Event $action dispatched to call state")

        dispatch(action)
    }

    /**
     * Delegates explicitly to KoinComponent's default, so the get() calls in audioRouter resolve
     * from that default Koin context.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }
}
