/*
 * Connects Android's telecom framework to the app's own call state for self-managed satellite
 * calls. When the system asks for an incoming or outgoing connection, the service reads the call
 * details from the request extras into a VoiceConnection, stores it as the current connection, and
 * forwards its OS callbacks (answer, reject, hang up, audio device changes) to CallStateRepository
 * actions or CallService commands. In the other direction, a coroutine started at construction
 * collects the call state. An IncomingRinging state shows the incoming call notification. A return
 * to NoCall cancels the incoming call, dismisses the notification and destroys leftover
 * connections. onDestroy cancels that collection.
 */
package de.priviza.app.satellite.telephony.system

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle

import de.priviza.app.satellite.App
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.CallService
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.RecipientType
import de.priviza.app.satellite.telephony.notification.CallNotificationService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class SatelliteConnectionService : ConnectionService() {

    private val coroutineScope: CoroutineScope by inject()
    private val connectionRepository: ConnectionRepository by inject()
    private val callNotificationService: CallNotificationService by inject()

    /**
     * Resolved at construction with get(), unlike the lazily injected fields; the init block reads
     * its callState flow immediately, and removeDeadConnections reads its current value.
     */
    private val callStateRepository: CallStateRepository = get()
    private val logger: Logger by inject()

    /**
     * Kept so onDestroy can stop the collection; the injected scope is not owned by this service,
     * so the collection would otherwise keep running after the service is gone.
     */
    private var callStateCollectionJob: Job? = null

    init {
        logger.i("Initializing SatelliteConnectionService")
        // Runs for the whole life of the service and handles each emitted state in order; only
        // NoCall and IncomingRinging cause any work here.
        callStateCollectionJob = coroutineScope.launch {
            callStateRepository.callState.collect {
                when (it) {
                    CallState.NoCall -> {
                        logger.d(
                            "CallState is NoCall. Cancel any incoming call and removing connections."
                        )
                        connectionRepository.cancelIncomingCall()
                        callNotificationService.dismissIncomingCallNotification()
                        // removeDeadConnections checks the state again and returns early unless it
                        // is still NoCall, so a connection for a call that started in the meantime
                        // survives.
                        removeDeadConnections()
                    }
                    is CallState.CallEnded,
                    is CallState.InCall,
                    is CallState.OutgoingRinging,
                    is CallState.RegisteringAccount,
                    is CallState.InHangup,
                    is CallState.Error -> Unit

                    is CallState.IncomingRinging -> {
                        // Heads-up display is wanted only when the app is not visible: with the
                        // app in the foreground, enableHeadsUp is false.
                        val appInForeground = App.isInForeground

                        callNotificationService.showIncomingCallNotification(
                            callerId = it.callerId,
                            enableHeadsUp = !appInForeground,
                            ringtone = it.ringtone,
                            ringtoneMuted = it.ringtoneMuted,
                            recipientType = it.recipientType,
                            recipientName = it.recipientName,
                            callerDisplayName = it.callerDisplayName
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null, which the telecom callbacks pass back to the system, when the request is null
     * or carries no PHONE_NUMBER extra. The literal "anonymous" becomes CallerId.Anonymous, and
     * any other string goes through CallerId.PhoneNumber.of.
     */
    private fun createVoiceConnection(request: ConnectionRequest?): VoiceConnection? {
        if (request == null) {
            logger.e("ConnectionRequest is null, stopping.")
            return null
        }

        val callerId = request.extras
            .getString(PHONE_NUMBER)
            ?.let {
                when (it) {
                    "anonymous" -> CallerId.Anonymous
                    else -> CallerId.PhoneNumber.of(it)
                }
            }

        val ringtoneMuted = request.extras.getBoolean(RINGTONE_MUTED)

        // SYSTEM_DEFAULT is used when the extra is absent or mapStringTo yields null.
        val ringtone = request.extras.getString(RINGTONE)
            ?.let { RingTone.mapStringTo(it) }
            ?: RingTone.SYSTEM_DEFAULT
        // Checked only after the ringtone is parsed; a missing PHONE_NUMBER extra aborts creation.
        if (callerId == null) {
            logger.e("No callerId, stopping")
            return null
        }

        val recipientName = request.extras.getString(RECIPIENT_NAME)
        // fromString receives null when the RECIPIENT_TYPE extra is absent.
        val recipientType = RecipientType.fromString(request.extras.getString(RECIPIENT_TYPE))
        val callerDisplayName = request.extras.getString(CALLER_DISPLAY_NAME)
        // Call id, channel id and outgoing number are optional and stay null when their extras are
        // missing.
        val callId = request.extras.getString(CALL_ID)?.let { CallId(it) }
        val channelId = request.extras.getString(CHANNEL_ID)?.let { ChannelId(it) }
        val outgoingPhoneNumber = request.extras.getString(OUTGOING_NUMBER)
            ?.let { CallerId.PhoneNumber.of(it) }

        // Each OS callback only launches a coroutine and returns at once, so the repository and
        // service work runs in the injected scope rather than inside the telecom callback.
        return VoiceConnection(
            callerId = callerId,
            channelId = channelId,
            outgoingPhoneNumber = outgoingPhoneNumber,
            onShowIncomingCallUiCallback = {
                coroutineScope.launch {
                    // Only the action is sent here. The notification appears through the collector
                    // in init once the state becomes IncomingRinging.
                    callStateRepository.on(
                        CallAction.IncomingCallPushReceived(
                            callerId = callerId,
                            callId = callId,
                            ringtoneMuted = ringtoneMuted,
                            ringtone = ringtone,
                            recipientType = recipientType,
                            recipientName = recipientName,
                            callerDisplayName = callerDisplayName
                        )
                    )
                }
            },
            onHangupFromOsRequested = {
                coroutineScope.launch {
                    CallService.Commands.hangUpCallLocal(applicationContext)
                }
            },
            onAnswerFromOsRequested = {
                coroutineScope.launch {
                    CallService.Commands.acceptIncomingCall(applicationContext)
                }
            },
            onRejectFromOsRequested = {
                coroutineScope.launch {
                    CallService.Commands.rejectIncomingCall(applicationContext)
                }
            },
            onAvailableAudioDevicesChanged = {
                coroutineScope.launch {
                    callStateRepository.on(
                        CallAction.AvailableAudioDevicesChanged(it)
                    )
                }
            },
            onCurrentAudioDeviceChanged = {
                coroutineScope.launch {
                    callStateRepository.on(
                        CallAction.AudioDeviceSelected(it)
                    )
                }
            },
            logger = logger
        )
            .apply {
                // Mute is the only capability offered. PROPERTY_SELF_MANAGED marks the call as one
                // the app presents with its own UI.
                connectionCapabilities = Connection.CAPABILITY_MUTE
                connectionProperties = Connection.PROPERTY_SELF_MANAGED
            }.also {
                // Stored before the connection is returned to the system, so it is registered
                // whichever telecom callback created it.
                connectionRepository.setCurrentConnection(it)
            }
    }

    /**
     * Disconnects every connection of this service with an ERROR cause and destroys it, but only
     * while the state is NoCall. The counts logged before and after show whether any connection
     * remained.
     */
    private fun removeDeadConnections() {
        if (callStateRepository.callState.value != CallState.NoCall) {
            logger.d(
                "removeDeadConnections requested but call state is NOT in NoCall. " +
                    "This means that there is an ongoing satellite call whose connection should not be destroyed."
            )
            return
        }

        logger.d(
            "Request to remove dead active connections. There are currently " +
                "${getAllConnections().size} active connections."
        )
        for (deadConnection in getAllConnections()) {
            logger.i(
                "Destroying dead active connection: $deadConnection"
            )
            deadConnection.setDisconnected(DisconnectCause(DisconnectCause.ERROR))
            deadConnection.destroy()
        }

        logger.i(
            "All active connections destroyed. There are currently " +
                "${getAllConnections().size} active connections."
        )
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        logger.i("Incoming connection requested by system")
        return createVoiceConnection(
            request = request
        )
    }

    /**
     * Cleanup runs first, so a non-empty list afterwards means removal was skipped. For example,
     * in InCall with one live connection, nothing is destroyed and the "still active" message is
     * logged.
     */
    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        removeDeadConnections()
        if (getAllConnections().isNotEmpty()) {
            logger.e("Creating incoming connection failed because another satellite connection is still active.")
        } else {
            logger.e("Creating incoming connection failed with unknown reason")
        }
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        logger.i("Outgoing connection requested by system")
        val voiceConnection = createVoiceConnection(
            request = request
        )
        // Outgoing calls need a real number: a null connection or an Anonymous caller id both end
        // in a null return.
        val phoneNumber = voiceConnection?.callerId as? CallerId.PhoneNumber

        if (phoneNumber == null) {
            logger.w("Could not start outgoing call because phoneNumber was empty!")
            return null
        }

        // A SelectedLine exists only when both OUTGOING_NUMBER and CHANNEL_ID were present; with
        // CHANNEL_ID missing, for instance, placeOutgoingCall receives null.
        val selectedLine = voiceConnection!!.outgoingPhoneNumber?.let { outgoingNumber ->
            voiceConnection.channelId?.let { channelId ->
                SelectedLine(channelId = channelId, outgoingNumber = outgoingNumber)
            }
        }

        // The call itself is started through CallService, while the connection is handed back to
        // telecom to represent it.
        CallService.Commands.placeOutgoingCall(applicationContext, phoneNumber, selectedLine)

        return voiceConnection
    }

    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.e("Creating outgoing connection failed.")
        // Clears leftover connections, subject to the same NoCall check as above.
        removeDeadConnections()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the state collection started in init.
        callStateCollectionJob?.cancel()
    }

    /**
     * Keys of the ConnectionRequest extras read by createVoiceConnection; whoever builds the
     * request must use these exact strings, or the values read as missing.
     */
    companion object CallExtras {
        internal const val PHONE_NUMBER = "PHONE_NUMBER"
        internal const val RINGTONE_MUTED = "RINGTONE_MUTED"
        internal const val RINGTONE = "RINGTONE"
        internal const val CALL_ID = "CALL_ID"
        internal const val CHANNEL_ID = "CHANNEL_ID"
        internal const val OUTGOING_NUMBER = "OUTGOING_NUMBER"
        internal const val RECIPIENT_TYPE = "RECIPIENT_TYPE"
        internal const val RECIPIENT_NAME = "RECIPIENT_NAME"
        internal const val CALLER_DISPLAY_NAME = "CALLER_DISPLAY_NAME"
    }
}
