/*
 * Models the four call audio outputs as a parcelable sealed type and converts them to and from
 * platform codes: from reads a Telecom CallAudioState route, and toAudioDeviceInfoType gives the
 * matching AudioDeviceInfo type.
 */
package de.priviza.app.satellite.audio

import android.bluetooth.BluetoothDevice
import android.media.AudioDeviceInfo
import android.os.Parcelable
import android.telecom.CallAudioState
import kotlinx.parcelize.Parcelize

sealed class AudioDevice : Parcelable {
    @Parcelize
    object Earpiece : AudioDevice()

    @Parcelize
    object Loudspeaker : AudioDevice()

    @Parcelize
    object WiredHeadset : AudioDevice()

    @Parcelize
    data class Bluetooth(val device: BluetoothDevice? = null) : AudioDevice()

    companion object {
        /**
         * Only the four single routes are matched; any other value, such as a combined route mask,
         * falls back to Earpiece.
         */
        fun from(callAudioRoute: Int, currentBluetooth: BluetoothDevice? = null) = when (callAudioRoute) {
            CallAudioState.ROUTE_SPEAKER -> Loudspeaker
            CallAudioState.ROUTE_EARPIECE -> Earpiece
            CallAudioState.ROUTE_BLUETOOTH -> Bluetooth(currentBluetooth)
            CallAudioState.ROUTE_WIRED_HEADSET -> WiredHeadset
            else -> Earpiece
        }

        /**
         * The Bluetooth device is ignored here, so every Bluetooth value maps to the SCO type.
         */
        fun AudioDevice.toAudioDeviceInfoType(): Int = when (this) {
            AudioDevice.Earpiece -> AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            AudioDevice.Loudspeaker -> AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            AudioDevice.WiredHeadset -> AudioDeviceInfo.TYPE_WIRED_HEADSET
            is AudioDevice.Bluetooth -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        }
    }
}
