/*
 * Keeps the Telecom connection of the current call in one volatile field and applies the call's
 * steps to it: activation, disconnection with a cause mapped from the hangup reason, and audio
 * routing. Each method first reads the held connection. When none is held, it does nothing or
 * returns a default. A disconnect destroys the connection and clears the field, so later calls do
 * nothing until setCurrentConnection supplies a new one.
 */
package de.priviza.app.satellite.telephony.system

import android.os.Build
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.HangupReason

/**
 * Holds the one Telecom connection of the current call and turns the call's steps (active,
 * hangup, reject, cancel, audio route) into state changes of that connection.
 */
class ConnectionRepository(
    private val logger: Logger,
) {
    /**
     * Volatile so that a connection set or cleared on one thread is seen by the others.
     */
    @Volatile
    private var currentConnection: Connection? = null

    /**
     * A new connection replaces the held one; the old one is not destroyed here.
     */
    fun setCurrentConnection(connection: Connection) {
        logger.d("Current connection set: $connection")
        currentConnection = connection
    }

    /**
     * This is false when no connection is held, because a null state never equals STATE_ACTIVE.
     */
    fun hasActiveConnection(): Boolean = currentConnection?.state == Connection.STATE_ACTIVE

    fun activateConnection() {
        val connection = currentConnection ?: return
        // An outgoing connection dials first; Telecom expects it active once the call is set up.
        logger.i("Activating connection $connection")
        connection.setActive()
    }

    fun hangUpCall(reason: HangupReason) {
        // The when is used as a value, so it must cover every HangupReason; a new reason does not
        // compile until it is mapped. Example: InCall.REMOTE and OutgoingRinging.REMOTE both
        // become REMOTE, and a cancelled incoming ring is recorded as MISSED.
        val cause = when (reason) {
            HangupReason.InCall.LOCAL -> DisconnectCause.LOCAL
            HangupReason.InCall.REMOTE, HangupReason.OutgoingRinging.REMOTE -> DisconnectCause.REMOTE
            HangupReason.InCall.ERROR -> DisconnectCause.ERROR
            HangupReason.IncomingRinging.CANCELLED -> DisconnectCause.MISSED
            HangupReason.IncomingRinging.REJECTED -> DisconnectCause.REJECTED
        }
        disconnect(cause)
    }

    fun rejectIncomingCall() {
        disconnect(DisconnectCause.REJECTED)
    }

    /**
     * The caller withdrew the call while it was still ringing.
     */
    fun cancelIncomingCall() {
        val connection = currentConnection ?: return
        // Only a connection that is still new or ringing is marked missed. Once it is answered, a
        // late cancel leaves it alone.
        if (connection.state == Connection.STATE_RINGING || connection.state == Connection.STATE_NEW) {
            disconnect(DisconnectCause.MISSED)
        }
    }

    /**
     * Unlike disconnect, this destroys without setting a disconnect cause. The field is cleared
     * even when nothing was held.
     */
    fun removeCurrentConnection() {
        currentConnection?.let {
            logger.d("Removing connection $it")
            it.destroy()
        }
        currentConnection = null
    }

    /**
     * The list is empty when there is no connection or when Telecom has not reported an audio
     * state yet.
     */
    fun getAvailableAudioDevices(): List<AudioDevice> =
        currentConnection?.callAudioState?.let { VoiceConnection.getAvailableAudioDevices(it) } ?: emptyList()

    fun getCurrentAudioDevice(): AudioDevice {
        // Without a connection or audio state, the earpiece is reported.
        val state = currentConnection?.callAudioState ?: return AudioDevice.Earpiece
        // activeBluetoothDevice exists from API 28 (P), so older versions identify the device by
        // its route alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AudioDevice.from(state.route, state.activeBluetoothDevice)
        } else {
            AudioDevice.from(state.route)
        }
    }

    /**
     * setAudioRoute, used for every route below, is deprecated; the suppression covers those
     * calls.
     */
    @Suppress("DEPRECATION")
    fun routeAudio(device: AudioDevice) {
        val connection = currentConnection
        if (connection == null) {
            logger.w("Can not route audio to $device: there is no connection.")
            return
        }
        logger.i("Routing audio to $device")
        when (device) {
            AudioDevice.Earpiece -> connection.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
            AudioDevice.Loudspeaker -> connection.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
            AudioDevice.WiredHeadset -> connection.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET)
            is AudioDevice.Bluetooth -> {
                val bluetoothDevice = device.device
                // requestBluetoothAudio targets one device and needs API 28. With no known device,
                // or on older versions, the generic Bluetooth route is used.
                if (bluetoothDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    connection.requestBluetoothAudio(bluetoothDevice)
                } else {
                    connection.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
                }
            }
        }
    }

    private fun disconnect(cause: Int) {
        val connection = currentConnection ?: return
        // A connection that is already disconnected is left untouched, so its cause is never set
        // twice.
        if (connection.state == Connection.STATE_DISCONNECTED) return
        logger.i("Disconnecting connection $connection with cause $cause")
        // The cause is set before destroy, and the field is cleared last, so later calls see no
        // connection.
        connection.setDisconnected(DisconnectCause(cause))
        connection.destroy()
        currentConnection = null
    }
}
