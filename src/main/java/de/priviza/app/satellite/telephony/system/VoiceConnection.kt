/*
 * Turns Android telecom events for one call into calls on the lambdas passed in, so the rest of
 * the app never handles a Connection directly. Construction sets the displayed address from the
 * caller id. After that, the system drives the object: answer, reject, abort and disconnect each
 * log and fire one callback, with abort and disconnect both mapped to the hangup callback. Each
 * audio state change becomes a list of available devices and one selected device, delivered in
 * that order to the two audio callbacks.
 */
package de.priviza.app.satellite.telephony.system

import android.net.Uri
import android.os.Build
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.TelecomManager
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.audio.AudioDevice.Bluetooth
import de.priviza.app.satellite.audio.AudioDevice.Companion.from
import de.priviza.app.satellite.audio.AudioDevice.Earpiece
import de.priviza.app.satellite.audio.AudioDevice.Loudspeaker
import de.priviza.app.satellite.audio.AudioDevice.WiredHeadset
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

/**
 * A telecom [Connection] that forwards events from the operating system to the given callbacks.
 */
internal class VoiceConnection(
    val callerId: CallerId,
    val channelId: ChannelId?,
    val outgoingPhoneNumber: CallerId.PhoneNumber?,
    private val onShowIncomingCallUiCallback: () -> Unit,
    private val onHangupFromOsRequested: () -> Unit,
    private val onAnswerFromOsRequested: () -> Unit,
    private val onRejectFromOsRequested: () -> Unit,
    private val onAvailableAudioDevicesChanged: (availableDevices: List<AudioDevice>) -> Unit,
    private val onCurrentAudioDeviceChanged: (currentDevice: AudioDevice) -> Unit,
    private val logger: Logger
) : Connection() {

    init {
        // Sender ids and phone numbers are shown with presentation allowed, so the system may
        // display them.
        when (callerId) {
            is CallerId.SenderId -> setAddress(Uri.parse(callerId.toAnonymousOrCallerIdString()), TelecomManager.PRESENTATION_ALLOWED)
            is CallerId.PhoneNumber -> setAddress(Uri.parse(callerId.value), TelecomManager.PRESENTATION_ALLOWED)
            // Anonymous callers get a fixed address with restricted presentation, so the telecom
            // framework can hide it from the user.
            CallerId.Anonymous -> setAddress(Uri.parse("anonymous"), TelecomManager.PRESENTATION_RESTRICTED)
        }
    }

    override fun onShowIncomingCallUi() {
        logger.d("Displaying incoming call notification")
        onShowIncomingCallUiCallback()
    }

    override fun onCallAudioStateChanged(state: CallAudioState?) {
        // A null state is ignored, and neither audio callback fires.
        state ?: return

        val availableAudioDevices = getAvailableAudioDevices(state)

        // On API 28 and above, the active Bluetooth device is passed too, so the selection can
        // name a specific headset; older versions know only the route.
        val selectedAudioDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            from(state.route, state.activeBluetoothDevice)
        } else from(state.route)

        logger.d("Received audioDeviceChanged event from OS. Selected output device is $selectedAudioDevice, available devices are $availableAudioDevices")

        // The available list is delivered before the selected device, so a receiver relying on
        // this order already has the new list when the selection arrives.
        onAvailableAudioDevicesChanged.invoke(availableAudioDevices)
        onCurrentAudioDeviceChanged.invoke(selectedAudioDevice)
    }

    override fun onAbort() {
        super.onAbort()

        logger.i("onAbort called")
        // Abort is handled like a hangup request and uses the same callback as onDisconnect.
        onHangupFromOsRequested.invoke()
    }

    override fun onAnswer() {
        super.onAnswer()

        logger.i("onAnswer called")
        onAnswerFromOsRequested.invoke()
    }

    override fun onDisconnect() {
        super.onDisconnect()

        logger.i(
            "onDisconnect called. This means, that the operating system requested the satellite call to get hangup. " +
                    "This usually happens, when the user wants to start a native call during a satellite call. " +
                    "satellite has no onHold functionality implemented, so we have to cancel the call."
        )
        onHangupFromOsRequested.invoke()
    }

    override fun onReject() {
        super.onReject()
        logger.i("onReject called")
        onRejectFromOsRequested.invoke()
    }

    companion object {
        /**
         * Tests each route bit of supportedRouteMask and adds devices in a fixed order: earpiece,
         * wired headset, speaker, Bluetooth. On API 28 and above, one Bluetooth entry is added per
         * supported device, and none if that set is empty. Older versions add one generic
         * Bluetooth entry when the route bit is set. For example, a mask of EARPIECE or SPEAKER
         * with two paired headsets gives [Earpiece, Loudspeaker, Bluetooth(a), Bluetooth(b)].
         */
        @Suppress("DEPRECATION")
        fun getAvailableAudioDevices(state: CallAudioState): List<AudioDevice> = buildList {
            if (state.supportedRouteMask and CallAudioState.ROUTE_EARPIECE == CallAudioState.ROUTE_EARPIECE) {
                add(Earpiece)
            }
            if (state.supportedRouteMask and CallAudioState.ROUTE_WIRED_HEADSET == CallAudioState.ROUTE_WIRED_HEADSET) {
                add(WiredHeadset)
            }
            if (state.supportedRouteMask and CallAudioState.ROUTE_SPEAKER == CallAudioState.ROUTE_SPEAKER) {
                add(Loudspeaker)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                state.supportedBluetoothDevices.forEach { add(Bluetooth(it)) }
            } else if (state.supportedRouteMask and CallAudioState.ROUTE_BLUETOOTH == CallAudioState.ROUTE_BLUETOOTH) {
                add(Bluetooth())
            }
        }
    }
}
