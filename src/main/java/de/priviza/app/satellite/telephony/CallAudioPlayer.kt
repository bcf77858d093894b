/*
 * Plays call tones (busy, pre-ringing and transfer succeeded) through a single MediaPlayer set up
 * for voice communication and aimed at the current call output device. Every public play method
 * goes through playSound. playSound creates the player only when none exists and otherwise reuses
 * it, so its sound resource is fixed until stopSoundPlaybackAndReleaseMediaPlayer releases it and
 * clears the field.
 */
package de.priviza.app.satellite.telephony

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.audio.AudioDevice.Companion.toAudioDeviceInfoType
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.AppSettingsRepository

class CallAudioPlayer(
    private val context: Context,
    private val audioManager: AudioManager,
    private val appSettingsRepository: AppSettingsRepository,
    private val callStateRepository: CallStateRepository,
    private val logger: Logger,
) {

    private var mediaPlayer: MediaPlayer? = null

    /**
     * From API 31 this reads the communication device directly. Older versions map the call
     * state's current audio device to a device type, using Earpiece when the state carries no
     * device information, and take the first output of that type, or null if none matches.
     */
    private fun getActiveAudioDeviceInfo(): AudioDeviceInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.communicationDevice
        } else {
            val callState = callStateRepository.callState.value
            val activeDevice = if (callState is CallState.HasAudioDeviceInformation) {
                callState.currentAudioDevice
            } else {
                AudioDevice.Earpiece
            }
            val activeType = activeDevice.toAudioDeviceInfoType()
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull { deviceInfo ->
                deviceInfo.type == activeType
            }
        }
    }

    private fun playSound(
        resourceId: Int,
        looping: Boolean = true,
        playWhenDeviceIsInSilentOrVibrationMode: Boolean = true
    ) {
        val callRingerMode = audioManager.ringerMode

        // Only the transfer succeeded tone passes false, so it alone is skipped outside normal
        // ringer mode; the busy and pre-ringing tones play regardless.
        if (playWhenDeviceIsInSilentOrVibrationMode.not() && callRingerMode != AudioManager.RINGER_MODE_NORMAL) {
            logger.d("Phone is muted and sound should not play when device is in silent or vibration mode.")
            return
        }

        val audioAttr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()

        // An existing player keeps the resource it was created with, so playing a different tone
        // needs a release first.
        if (mediaPlayer == null) {
            mediaPlayer =
                MediaPlayer.create(context, resourceId, audioAttr, audioManager.generateAudioSessionId())
        }
        mediaPlayer?.isLooping = looping

        // preferredDevice exists only from API 28; a null device sets no preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mediaPlayer?.preferredDevice = getActiveAudioDeviceInfo()
        }
        mediaPlayer?.start()

        logger.d("MediaPlayer started.")
    }

    fun playBusySound() {
        logger.d("Play busy sound.")
        playSound(R.raw.call_busy, looping = false)
    }

    /**
     * No tone plays when the selected setting has a null resourceId.
     */
    fun playPreRingingSound() {
        appSettingsRepository.preRingingSound
            .value
            .resourceId
            ?.also { resourceId ->
                logger.d("Playing preRinging sound.")
                playSound(resourceId, looping = true)
            }
    }

    fun playTransferSucceededSound() {
        logger.d("Play transfer succeeded sound.")
        playSound(
            R.raw.transfer_succeeded,
            looping = false,
            playWhenDeviceIsInSilentOrVibrationMode = false
        )
    }

    /**
     * Returns null when there was no player. A failing stop is swallowed, and finally still
     * releases the player and clears the field so the next playSound builds a new one.
     */
    fun stopSoundPlaybackAndReleaseMediaPlayer(): Unit? {
        return try {
            logger.d("MediaPlayer stopping and releasing.")
            mediaPlayer?.stop()
        } catch (_: Exception) {
            Unit
        } finally {
            mediaPlayer?.release()
            mediaPlayer = null
            logger.d("MediaPlayer stopped and released.")
        }
    }
}
