/*
 * Runs an ongoing call as a foreground service: it watches the shared call state, mirrors each
 * state into the foreground notification and then does the side effects of that state (connection,
 * wake lock, call screen, audio routing, tones, teardown). Commands arrive as intents whose action
 * is a CallServiceCommands name, built by the companion helpers, and are turned into CallAction
 * events on the same repository. Two collectors run on the injected scope from onCreate until
 * onDestroy cancels them. The first reacts to every state, and the second stops the service once
 * NoCall persists. Stopping always goes through stopSelf, and onDestroy then hangs up and removes
 * the connection.
 */
package de.priviza.app.satellite.telephony

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import pelveza.acquire
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.audio.AudioRouter
import de.priviza.app.satellite.audio.ConnectionAudioRouter
import de.priviza.app.satellite.audio.LegacyAudioRouter
import de.priviza.app.satellite.call.CallActivity
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId.PhoneNumber
import de.priviza.app.satellite.core.domain.call.usecase.SetLastCallMetadataUseCase
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.repository.telephony.LastCallIdRepository
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.telephony.notification.BackgroundNotificationType
import de.priviza.app.satellite.telephony.notification.CallNotificationService
import de.priviza.app.satellite.telephony.sip.CallManager
import de.priviza.app.satellite.telephony.system.ConnectionRepository
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class CallService : Service() {
    private val callStateRepository: CallStateRepository by inject()
    private val coroutineScope: CoroutineScope by inject()
    private val callNotificationService: CallNotificationService by inject()
    private val connectionRepository: ConnectionRepository by inject()
    private val lastCallIdRepository: LastCallIdRepository by inject()
    private val telephonyFeatureRepository: TelephonyFeatureRepository by inject()

    /**
     * The router type is fixed once, when the service instance is built: devices with
     * ConnectionService support get the connection-based router and all others get the legacy one.
     */
    private val audioRouter: AudioRouter by
        if (telephonyFeatureRepository.deviceSupportsConnectionService()) {
            inject<ConnectionAudioRouter>()
        } else {
            inject<LegacyAudioRouter>()
        }

    private val callAudioPlayer: CallAudioPlayer by inject()
    private val setLastCallMetadataUseCase: SetLastCallMetadataUseCase by inject()

    private val logger: Logger by inject()
    /**
     * Unlike the lazily injected fields above, this one is resolved as soon as the service object
     * is constructed.
     */
    private val callManager: CallManager = get()

    private var callStateCollectJob: Job? = null
    private var sanityTimerJob: Job? = null

    private var wakeLock: PowerManager.WakeLock? = null

    // Proximity wake lock: turns the screen off while the proximity sensor is covered during a call.
    // It is released automatically after two hours at the latest.
    private fun acquireWakelock() {
        try {
            // A second acquire is skipped so that repeated RegisteringAccount states do not stack
            // wake locks, and the lock is created only once until it is released.
            if (wakeLock != null) {
                logger.i("Screen wakelock already acquired.")
            } else {
                val powerManager =
                    applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
                // If the power service cannot be obtained, no lock is taken and wakeLock stays
                // null, so the later release does nothing.
                powerManager?.let {
                    wakeLock =
                        it.newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            "satellite:CallService",
                        )
                    wakeLock?.acquire(2.hours)

                    logger.i("Screen wakelock acquired.")
                }
            }
        } catch (e: Exception) {
            logger.w(e, "Failed to aquire wakelock for CallService.")
        }
    }

    private fun releaseWakelock() {
        wakeLock?.release()
        // Clearing the field lets the next call create a fresh lock in acquireWakelock. The safe
        // call makes this a no-op when no lock was taken or it was already released by an earlier
        // teardown.
        wakeLock = null
        logger.i("Screen wakelock released.")
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        logger.i("CallService initializing")

        // The job is kept so that onDestroy can stop this collector. The scope is injected and can
        // outlive the service.
        callStateCollectJob =
            coroutineScope.launch {
                logger.i("Start collecting call state")

                callStateRepository.callState
                    .collect { state ->
                        updateNotification(state)

                        when (state) {
                            is CallState.RegisteringAccount -> {
                                // Setting up a call follows a fixed order: activate the
                                // connection, clear any incoming-call notification, keep the
                                // proximity lock, show the call screen, route audio, and only then
                                // play the pre-ringing tone on outgoing calls.
                                connectionRepository.activateConnection()
                                callNotificationService.dismissIncomingCallNotification()

                                acquireWakelock()

                                startCallActivity()

                                audioRouter.onCallStarted()

                                if (state.direction === CallDirection.OUTGOING) {
                                    callAudioPlayer.playPreRingingSound()
                                }
                            }
                            is CallState.InCall -> {
                                // The id is stored only when the call has one, and a later InCall
                                // state overwrites it.
                                state.pjsipCallId?.let {
                                    lastCallIdRepository.storeLastCallId(it)
                                }
                            }
                            is CallState.InHangup -> {
                                callNotificationService.dismissIncomingCallNotification()
                                // The final duration is recorded for every hang-up reason before
                                // the reason-specific handling below.
                                setLastCallMetadataUseCase(state.finalCallDurationInSeconds)

                                when (state.reason) {
                                    HangupReason.InCall.ERROR -> {
                                        // We don't need to do anything here,
                                        // as we are already handling the call state in the CallState.Error branch
                                    }
                                    HangupReason.InCall.LOCAL -> {
                                        connectionRepository.hangUpCall(HangupReason.InCall.LOCAL)
                                    }
                                    HangupReason.InCall.REMOTE -> {
                                        connectionRepository.hangUpCall(HangupReason.InCall.REMOTE)
                                    }
                                    HangupReason.OutgoingRinging.REMOTE -> {
                                        // A remote hang-up while the outgoing call is still
                                        // ringing gives the caller an audible busy tone instead of
                                        // closing the connection here.
                                        callAudioPlayer.playBusySound()
                                    }
                                    HangupReason.IncomingRinging.CANCELLED -> {
                                        // Nothing to do for a cancelled incoming call
                                    }
                                    HangupReason.IncomingRinging.REJECTED -> {
                                        connectionRepository.rejectIncomingCall()
                                    }
                                }
                            }
                            is CallState.Error -> {
                                // An error closes the connection with the ERROR reason and tears
                                // the service down right away, without waiting for the sanity
                                // timer.
                                connectionRepository.hangUpCall(HangupReason.InCall.ERROR)
                                teardownCallService()
                            }
                            is CallState.IncomingRinging -> { /* NOOP */ }
                            CallState.NoCall -> {
                                // Any leftover tone is stopped here. Stopping the service is left
                                // to the sanity timer below.
                                callAudioPlayer.stopSoundPlaybackAndReleaseMediaPlayer()
                            }
                            is CallState.CallEnded -> {
                                teardownCallService()
                            }
                            is CallState.OutgoingRinging -> {
                                // Stops the pre-ringing tone that was started in
                                // RegisteringAccount once the outgoing call is really ringing.
                                callAudioPlayer.stopSoundPlaybackAndReleaseMediaPlayer()
                            }
                        }
                    }
            }

        /**
         * Sanity timer: whenever the call state becomes NoCall, the CallService is torn down after four seconds.
         * A newer call state cancels the pending timer.
         */
        sanityTimerJob =
            coroutineScope.launch {
                callStateRepository.callState
                    .collectLatest { state ->
                        if (state is CallState.NoCall) {
                            logger.i("Sanity timer (4s) started because CallState is NoCall.")
                            delay(4.seconds)
                            logger.i("Sanity timer triggered. Teardown CallService.")
                            teardownCallService()
                        } else {
                            logger.d("Sanity timer not triggered because call state is ${state::class.java.simpleName}")
                        }
                    }
            }
    }

    private fun teardownCallService() {
        // Audio routing is undone and the proximity lock released before stopSelf, and the rest of
        // the cleanup happens in onDestroy. This can run more than once, for example after
        // CallEnded and again from the sanity timer.
        audioRouter.onCallEnded()
        releaseWakelock()
        stopSelf()
    }

    private fun startCallActivity() {
        // The activity is started from the application context with no activity stack, so the
        // flags of the intent from CallActivity.getIntent decide how it opens.
        val intent = CallActivity.getIntent(applicationContext)
        applicationContext.startActivity(intent, null)
    }

    private fun updateNotification(state: CallState) {
        // Each state maps to one notification type, carrying the caller id where the state has
        // one. Ringing in both directions and account registration share InSetup, while incoming
        // ringing, errors and NoCall fall back to the generic Running type.
        val type =
            when (state) {
                is CallState.RegisteringAccount -> BackgroundNotificationType.InSetup(state.callerId)
                is CallState.InCall -> BackgroundNotificationType.InCall(state.callerId)
                is CallState.InHangup -> BackgroundNotificationType.InHangup(state.callerId)
                is CallState.CallEnded -> BackgroundNotificationType.CallEnded(state.callerId)
                is CallState.OutgoingRinging -> BackgroundNotificationType.InSetup(state.callerId)
                is CallState.IncomingRinging, is CallState.Error, CallState.NoCall -> BackgroundNotificationType.Running
            }

        logger.i("Update CallService notification with type $type")

        // runBlocking holds the calling thread until the notification is built, so startForeground
        // runs before this method returns. This matters when it is called from onStartCommand.
        return runBlocking {
            val notification = callNotificationService.getCallServiceActiveNotification(type)

            // The same id 1100 is used for every call, so each update replaces the one foreground
            // notification. From API 30 the microphone type is declared as well as phone call, API
            // 29 declares only phone call, and older versions take no type argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    1100,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    1100,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL,
                )
            } else {
                startForeground(
                    1100,
                    notification,
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.i("Destroying")
        // Cleanup order: silence tones, stop both collectors so no late state triggers further
        // work, destroy the SIP manager, then hang up locally and drop the connection.
        callAudioPlayer.stopSoundPlaybackAndReleaseMediaPlayer()
        callStateCollectJob?.cancel()
        sanityTimerJob?.cancel()
        callManager.destroy()
        connectionRepository.hangUpCall(HangupReason.InCall.LOCAL)
        connectionRepository.removeCurrentConnection()

        // STOP_FOREGROUND_REMOVE (API 24 and later) and the older boolean form both remove the
        // notification when foreground mode ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // startForeground is called first, before the intent is checked, so a service started
        // through startForegroundService enters the foreground even when it then stops at once
        // because of a bad intent.
        updateNotification(callStateRepository.callState.value)

        val action = intent?.action

        if (intent == null || action == null) {
            logger.e("CallService was started without an explicit action set in intent. Stopping CallService now.")
            stopSelf()
            return START_NOT_STICKY
        }

        // valueOf throws for any string that is not exactly an enum constant name. The exception
        // is caught, and the service stops and returns without handling the command.
        val intentCommand =
            try {
                CallServiceCommands.valueOf(action)
            } catch (e: Exception) {
                logger.e(e, "CallService was started with an unknown action $action. Stopping CallService now.")
                stopSelf()
                return START_NOT_STICKY
            }

        // Commands are handled asynchronously on the injected scope, and onStartCommand returns
        // before the resulting CallAction has been delivered.
        coroutineScope.launch {
            logger.i("Received command: ${intentCommand.name}")

            when (intentCommand) {
                CallServiceCommands.ACCEPT_INCOMING_CALL -> {
                    callStateRepository.on(CallAction.IncomingCallAccepted)
                }
                CallServiceCommands.REJECT_INCOMING_CALL -> {
                    callStateRepository.on(CallAction.IncomingCallRejected)
                }
                CallServiceCommands.PLACE_OUTGOING_CALL -> {
                    logger.i("Placing a new outgoing call")

                    // A missing PHONE_NUMBER extra yields null here, and the service then stops
                    // without dialing.
                    val destination = intent.getStringExtra("PHONE_NUMBER")?.let { PhoneNumber.of(it) }

                    if (destination == null) {
                        logger.e("Received place outgoing call command without a phone number. Aborting.")
                        stopSelf()
                        return@launch
                    }

                    val selectedConnectionId =
                        intent.getStringExtra("TELEPHONY_CONNECTION_ID")?.let {
                            ChannelId(it)
                        }
                    val selectedOutgoingNumber =
                        intent.getStringExtra("OUTGOING_NUMBER")?.let { PhoneNumber.of(it) }

                    // A line is selected only when both extras are present. For example, a
                    // connection id without an outgoing number gives null, so the repository gets
                    // a dialed number with no preferred line.
                    val selectedLine =
                        if (selectedOutgoingNumber != null && selectedConnectionId != null) {
                            SelectedLine(
                                channelId = selectedConnectionId,
                                outgoingNumber = selectedOutgoingNumber,
                            )
                        } else {
                            null
                        }

                    callStateRepository.on(
                        CallAction.NumberDialed(
                            number = destination,
                            selectedLine = selectedLine,
                        ),
                    )
                }
                CallServiceCommands.LOCAL_HANGUP -> {
                    callStateRepository.on(CallAction.HungUp(HangupReason.InCall.LOCAL))
                }
                CallServiceCommands.DIALPAD_BUTTON_PRESSED -> {
                    val buttonKey =
                        intent.getIntExtra(DialpadButton::class.java.name, -1).let {
                            if (it == -1) null else DialpadButton.entries[it]
                        }
                    if (buttonKey == null) {
                        logger.e("Received dialpad button pressed command without a button extra. Aborting.")
                    } else {
                        callStateRepository.on(CallAction.InCallEventFired(InCallEvent.DigitDialed(buttonKey)))
                    }
                }
                CallServiceCommands.TOGGLE_MUTE -> {
                    callStateRepository.on(CallAction.MicrophoneMutePressed)
                }
                CallServiceCommands.SET_AUDIO_DEVICE -> {
                    val audioDevice: AudioDevice? =
                        intent.let { i ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                i.getParcelableExtra("AUDIO_DEVICE", AudioDevice::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                i.getParcelableExtra("AUDIO_DEVICE")
                            }
                        }

                    // With no device in the intent, routing stays unchanged and only a warning is
                    // logged.
                    audioDevice?.let {
                        audioRouter.routeAudio(it)
                    } ?: run {
                        logger.w("Received set audio device command without an audio device.")
                    }
                }
                CallServiceCommands.TRANSFER_CALL -> {
                    val destination =
                        intent.getStringExtra("PHONE_NUMBER")

                    if (destination == null) {
                        logger.w("Received transfer command without a phone number.")
                        return@launch
                    }

                    callStateRepository.on(
                        CallAction.InCallEventFired(InCallEvent.TransferInitiated(destination)),
                    )
                }
            }
        }

        // START_NOT_STICKY tells the system not to recreate the service with a null intent after
        // it is killed.
        return START_NOT_STICKY
    }

    companion object Commands {
        private fun getIntentForAction(
            context: Context,
            serviceCommand: CallServiceCommands,
        ): Intent {
            // The action is the enum constant's name, which onStartCommand turns back into the
            // command with valueOf. Both sides must use the same constant names.
            return Intent(context, CallService::class.java).apply {
                action = serviceCommand.name
            }
        }

        /**
         * These three helpers only build intents and do not start the service. The methods below
         * also start it.
         */
        fun acceptIncomingCallIntent(context: Context): Intent = getIntentForAction(context, CallServiceCommands.ACCEPT_INCOMING_CALL)

        fun rejectIncomingCallIntent(context: Context): Intent = getIntentForAction(context, CallServiceCommands.REJECT_INCOMING_CALL)

        fun hangUpCallLocalIntent(context: Context): Intent = getIntentForAction(context, CallServiceCommands.LOCAL_HANGUP)

        fun acceptIncomingCall(
            context: Context,
        ) {
            // startForegroundService obliges the service to call startForeground soon after it
            // starts, which the updateNotification call at the top of onStartCommand does.
            ContextCompat.startForegroundService(context, acceptIncomingCallIntent(context))
        }

        fun rejectIncomingCall(
            context: Context,
        ) {
            ContextCompat.startForegroundService(context, rejectIncomingCallIntent(context))
        }

        /**
         * Starts the service with the hang-up command and returns the same intent to the caller.
         * The helpers below do the same.
         */
        fun hangUpCallLocal(context: Context): Intent {
            val intent = hangUpCallLocalIntent(context)
            ContextCompat.startForegroundService(context, intent)
            return intent
        }

        fun placeOutgoingCall(
            context: Context,
            phoneNumber: PhoneNumber,
            selectedLine: SelectedLine?,
        ): Intent {
            val intent = getIntentForAction(context, CallServiceCommands.PLACE_OUTGOING_CALL)
            intent.putExtra("PHONE_NUMBER", phoneNumber.value)
            // With no selected line, both extras are stored as null, which onStartCommand reads
            // back as missing and then dials without a line.
            intent.putExtra("TELEPHONY_CONNECTION_ID", selectedLine?.channelId?.id)
            intent.putExtra("OUTGOING_NUMBER", selectedLine?.outgoingNumber?.value)

            ContextCompat.startForegroundService(context, intent)
            return intent
        }

        fun dialpadButtonPressed(
            context: Context,
            button: DialpadButton,
        ): Intent {
            val intent = getIntentForAction(context, CallServiceCommands.DIALPAD_BUTTON_PRESSED)
            // The ordinal is sent instead of the enum itself. Decoding is done by index in
            // onStartCommand.
            intent.putExtra(DialpadButton::class.java.name, button.ordinal)
            ContextCompat.startForegroundService(context, intent)
            return intent
        }

        fun toggleMicrophoneMute(context: Context): Intent {
            val intent = getIntentForAction(context, CallServiceCommands.TOGGLE_MUTE)
            ContextCompat.startForegroundService(context, intent)
            return intent
        }

        fun setAudioDevice(
            context: Context,
            audioDevice: AudioDevice,
        ): Intent {
            val intent = getIntentForAction(context, CallServiceCommands.SET_AUDIO_DEVICE)
            // AudioDevice travels as a Parcelable under AUDIO_DEVICE and is read back according to
            // the API level.
            intent.putExtra("AUDIO_DEVICE", audioDevice)
            ContextCompat.startForegroundService(context, intent)
            return intent
        }

        fun transferCall(
            context: Context,
            e164Number: String,
        ): Intent {
            val intent = getIntentForAction(context, CallServiceCommands.TRANSFER_CALL)
            // The number shares the PHONE_NUMBER key with outgoing calls, but here it is read back
            // as a plain string.
            intent.putExtra("PHONE_NUMBER", e164Number)
            ContextCompat.startForegroundService(context, intent)
            return intent
        }
    }
}
