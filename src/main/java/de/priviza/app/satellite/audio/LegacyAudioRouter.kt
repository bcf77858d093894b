/*
 * Routes call audio by driving AudioManager directly through its mode, speakerphone and Bluetooth
 * SCO flags, and by holding transient audio focus during a call. The expected order is initialize
 * when the SIP stack starts, prepareForCall before setup, onCallStarted to take focus and pick
 * Bluetooth or earpiece, routeAudio and updateBluetoothState during the call, and onCallEnded to
 * drop focus and return to normal mode. Each route change is also reported to CallStateRepository
 * from a coroutine. getCurrentAudioDevice reads the AudioManager flags back, so the platform state
 * and not a field is the record of the current route.
 */
package de.priviza.app.satellite.audio

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.CallAction
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.isCallOngoing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LegacyAudioRouter(
    private val audioManager: AudioManager,
    private val coroutineScope: CoroutineScope,
    private val callStateRepository: CallStateRepository,
    private val logger: Logger
) : AudioRouter {
    /**
     * Set by each focus request, even a denied one, so that releaseAudioFocus has something to
     * abandon; null until the first call starts.
     */
    private var lastAudioFocusRequest: AudioFocusRequestCompat? = null

    /**
     * Created once on first use and shared by every focus request; it only logs the focus change.
     */
    private val onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    logger.i(
                        "satellite received AUDIOFOCUS_LOSS_TRANSIENT event. " +
                            "satellite should pause its media playback " +
                            "and resume playback on the next AUDIOFOCUS_GAIN. " +
                            "This is not implemented."
                    )
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    logger.i(
                        "satellite received AUDIOFOCUS_GAIN event. " +
                            "satellite should resume its media playback. " +
                            "This is not implemented."
                    )
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    logger.i(
                        "satellite received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK event. " +
                            "satellite should lower its output volume. " +
                            "This is not implemented."
                    )
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    logger.i(
                        "satellite received AUDIOFOCUS_LOSS event." +
                            " satellite should stop its media playback. " +
                            "This is not implemented."
                    )
                }

                else -> {
                    logger.w("satellite received unknown audio focus event $focusChange.")
                }
            }
        }
    }

    /**
     * A new request is built on each call, always asking for transient gain with media usage and
     * speech content.
     */
    private fun audioFocusRequest(): AudioFocusRequestCompat =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setFocusGain(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
            .build()

    /**
     * Stops SCO and turns off its flag; on Android 12 (API 31) and later the chosen communication
     * device is cleared as well.
     */
    private fun disableBluetooth() {
        logger.d("disabling bluetooth audio")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        }
    }

    /**
     * The default after call start or a headset change prefers Bluetooth whenever an SCO output is
     * listed, and otherwise uses the earpiece, even if the loudspeaker was on before.
     */
    private fun enableDefaultAudioRouting() {
        logger.d("setting communication audio output")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        if (isBluetoothHeadsetAvailable()) {
            routeAudioToBluetooth()
        } else {
            routeAudioToEarpiece()
        }
    }

    /**
     * Only TYPE_BLUETOOTH_SCO outputs count; a headset that offers only A2DP is not treated as
     * available.
     */
    private fun isBluetoothHeadsetAvailable(): Boolean {
        val isBluetoothHeadsetAvailable =
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { device ->
                device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            }
        logger.d("Bluetooth headset is ${if (!isBluetoothHeadsetAvailable) "NOT" else ""} available")

        return isBluetoothHeadsetAvailable
    }

    /**
     * Abandons the last stored request and sets MODE_NORMAL whatever the result; with no stored
     * request, the mode is left unchanged and false is returned.
     */
    private fun releaseAudioFocus(): Boolean {
        val request = lastAudioFocusRequest
        return if (request != null) {
            val isReleased = AudioManagerCompat.abandonAudioFocusRequest(
                audioManager,
                request
            ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            audioManager.mode = AudioManager.MODE_NORMAL
            if (isReleased) {
                logger.i("Audiofocus release was granted!")
            } else {
                logger.w("Audiofocus release was denied!")
            }

            isReleased
        } else {
            logger.w("Requested to release audio focus, but no focus request was found!")
            false
        }
    }

    /**
     * The result is returned, but onCallStarted goes on to route audio even when focus is denied.
     */
    private fun requestMediaAudioFocus(): Boolean {
        logger.i("Requesting audio focus.")
        val focusRequest = audioFocusRequest()
        val focusRequestResult = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // Stored before the result is checked, so a denied request is still abandoned on call end.
        lastAudioFocusRequest = focusRequest
        if (focusRequestResult) {
            logger.i("Audio focus was granted!")
        } else {
            logger.w("Audio focus was denied!")
        }

        return focusRequestResult
    }

    /**
     * Starts SCO without checking availability, so routeAudio can ask for Bluetooth when no
     * headset is connected.
     */
    private fun routeAudioToBluetooth() {
        logger.d("Routing audio via bluetooth.")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = false
        audioManager.isBluetoothScoOn = true
        logger.d("audioManager.isBluetoothScoAvailableOffCall: ${audioManager.isBluetoothScoAvailableOffCall}")
        audioManager.startBluetoothSco()
        // The repository is told from a coroutine, so the call state can be updated after this
        // method has already returned.
        coroutineScope.launch {
            callStateRepository.on(CallAction.AudioDeviceSelected(AudioDevice.Bluetooth()))
        }
    }

    private fun routeAudioToEarpiece() {
        logger.d("enabling earpiece audio output")
        // Turning Bluetooth off first keeps a running SCO link from holding the audio while the
        // earpiece is chosen.
        disableBluetooth()
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = false
        coroutineScope.launch {
            callStateRepository.on(CallAction.AudioDeviceSelected(AudioDevice.Earpiece))
        }
    }

    /**
     * Same steps as the earpiece route, except that the speakerphone is switched on.
     */
    private fun routeAudioToLoudspeaker() {
        logger.d("Routing audio via loudspeaker.")
        disableBluetooth()
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = true
        coroutineScope.launch {
            callStateRepository.on(CallAction.AudioDeviceSelected(AudioDevice.Loudspeaker))
        }
    }

    /**
     * The earpiece and loudspeaker are always listed and a wired headset never is; Bluetooth is
     * added without a device, for example giving [Earpiece, Loudspeaker, Bluetooth(null)] when an
     * SCO output exists.
     */
    override fun getAvailableAudioDevices(): List<AudioDevice> {
        val deviceList = mutableListOf<AudioDevice>(
            AudioDevice.Earpiece,
            AudioDevice.Loudspeaker
        )

        if (isBluetoothHeadsetAvailable()) deviceList.add(AudioDevice.Bluetooth())

        return deviceList.toList()
    }

    override fun getCurrentAudioDevice(): AudioDevice {
        // The speakerphone is checked first, so if both it and SCO are on, Loudspeaker is
        // reported; WiredHeadset is never returned.
        return if (audioManager.isSpeakerphoneOn) {
            AudioDevice.Loudspeaker
        } else if (audioManager.isBluetoothScoOn) {
            AudioDevice.Bluetooth()
        } else {
            AudioDevice.Earpiece
        }
    }

    override fun routeAudio(device: AudioDevice) = when (device) {
        AudioDevice.Earpiece -> routeAudioToEarpiece()
        AudioDevice.Loudspeaker -> routeAudioToLoudspeaker()
        // Only logged, so the route and the call state stay as they were.
        AudioDevice.WiredHeadset -> logger.i("Wired headset not available.")
        is AudioDevice.Bluetooth -> routeAudioToBluetooth()
    }

    /**
     * Audio focus is abandoned and the mode goes back to normal, but the speaker and SCO flags are
     * not reset here.
     */
    override fun onCallEnded() {
        releaseAudioFocus()
    }

    /**
     * A Bluetooth headset came or went: the call gets the new device list, and during a call the
     * audio follows the default routing again (Bluetooth when available, else the earpiece).
     */
    fun updateBluetoothState() {
        // The device list is checked now, but it reaches the repository from a coroutine and may
        // arrive after the rerouting below.
        coroutineScope.launch {
            callStateRepository.on(CallAction.AvailableAudioDevicesChanged(getAvailableAudioDevices()))
        }
        // The call state is read from its current value, so the default routing is not applied to
        // a headset change when no call is ongoing.
        if (callStateRepository.callState.value.isCallOngoing()) {
            enableDefaultAudioRouting()
        }
    }

    /**
     * When the SIP stack starts: no route is left from an earlier call, the mode is normal and the
     * loudspeaker is off.
     */
    fun initialize() {
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * Before a call is set up, so its first sounds already play in communication mode. Focus and
     * routing follow in onCallStarted.
     */
    fun prepareForCall() {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * Focus comes before routing, and routing goes ahead even if focus is denied.
     */
    override fun onCallStarted() {
        requestMediaAudioFocus()
        enableDefaultAudioRouting()
    }
}
