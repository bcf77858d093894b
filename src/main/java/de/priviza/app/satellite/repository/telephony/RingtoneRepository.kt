/*
 * Offers ringtone choices, previews them and saves the chosen one as the global ringing sound. The
 * list shown to the user comes from the account tier and a newsletter toggle. A preview plays
 * either the device's default ringtone, which stops itself after five seconds, or a preview file
 * through the shared audio player. Each preview path first stops the other source, so the two
 * never sound together. The lazily resolved default ringtone object is shared by playing, the
 * timed stop and stopExampleSoundForRingtone.
 */
package de.priviza.app.satellite.repository.telephony

import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.PlaybackException
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.RingTone
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class RingtoneRepository(
    ringtoneManager: RingtoneManager,
    private val tracking: TrackingService,
    private val defaultReachabilityRepository: DefaultReachabilityRepository,
    private val audioPlayer: SatelliteAudioPlayer,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val logger: Logger,
    private val featureToggleDataSource: FeatureToggleDataSource,
) {
    companion object {
        /**
         * Tier sets are added in a fixed order: always-available first, then plus, then
         * newsletter.
         */
        private val alwaysAvailableRingtones = setOf(
            RingTone.SYSTEM_DEFAULT,
        )

        private val plusRingtones = setOf(
            RingTone.CELESTE,
            RingTone.CHORDS,
            RingTone.DREIKLANG,
            RingTone.PERCUSSION,
            RingTone.SYNTH,
        )

        private val newsletterRingtones = setOf(
            RingTone.NEWS,
        )
    }

    /**
     * Resolved once, on first use, by looking up the position of the default ringtone URI. Every
     * later play and stop on this instance acts on that same Ringtone object.
     */
    private val systemDefaultRingtoneDelegate by lazy {
        val defaultRingtoneUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val defaultRingtonePosition: Int = ringtoneManager.getRingtonePosition(defaultRingtoneUri)
        ringtoneManager.getRingtone(defaultRingtonePosition)
    }

    private fun getSystemDefaultRingtone(): Ringtone? = systemDefaultRingtoneDelegate

    /**
     * Runs on the main looper and is only used for the delayed stop of the default-ringtone
     * preview.
     */
    private val previewHandler = Handler(Looper.getMainLooper())

    private fun playSystemDefaultRingtone() {
        try {
            // Stops any file preview first, so it does not overlap the device ringtone.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
            getSystemDefaultRingtone()?.play()
            // Drops a stop still pending from an earlier tap, so each new preview gets its full
            // five seconds instead of being cut short by an old timer.
            previewHandler.removeCallbacksAndMessages(null)
            previewHandler.postDelayed(
                {
                    if (getSystemDefaultRingtone()?.isPlaying == true) {
                        getSystemDefaultRingtone()?.stop()
                    }
                },
                5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            )
        } catch (e: Exception) {
            // Errors are logged and swallowed, so a failing preview never reaches the caller.
            logger.e(e, "Can not play or stop system default ringtone. Reason: ${e.message}")
        }
    }

    fun getAvailableRingtones(): Flow<List<RingTone>> {
        // combine emits only after both flows have emitted once, then emits a new list whenever
        // either one changes. Example: PLUS with the toggle on gives 7 entries (1+5+1). FREE with
        // the toggle off gives only SYSTEM_DEFAULT.
        return featureToggleDataSource.hasGiftNewsletterRingtone.combine(
            userAccountInformationDataSource.accountState,
        ) { hasGiftNewsletterRingtone: Boolean, accountState: AccountState? ->
            val accountStateIsPlusOrHigher = when (accountState) {
                // An unknown (null) account state is treated like a free account, so plus
                // ringtones stay hidden until the state is known.
                null,
                AccountState.FREE,
                AccountState.PRIVIZA,
                -> false
                AccountState.PLUS -> true
            }

            buildList {
                addAll(alwaysAvailableRingtones)
                if (accountStateIsPlusOrHigher) {
                    addAll(plusRingtones)
                }
                if (hasGiftNewsletterRingtone) {
                    addAll(newsletterRingtones)
                }
            }
        }
    }

    fun playExampleSoundForRingtone(ringTone: RingTone) {
        if (ringTone == RingTone.SYSTEM_DEFAULT) {
            // System default plays the device's ringtone instead of a preview sound
            playSystemDefaultRingtone()
            return
        }

        // If no preview path exists for this ringtone, nothing is stopped, logged or played.
        val previewSoundFilePath = RingTone.getPreviewSoundFilePath(ringTone)
        previewSoundFilePath?.let {
            // Stops a running device-ringtone preview, so it does not overlap the file preview.
            if (getSystemDefaultRingtone()?.isPlaying == true) {
                getSystemDefaultRingtone()?.stop()
            }
            logger.d("play ringing sound $ringTone from $it")
            // Playback starts only from the loading callback, that is, after the source has
            // finished preparing. A null error is replaced by a placeholder exception, so the
            // failure is still logged.
            audioPlayer.prepare(
                source = Uri.parse(it),
                onLoadingIsCompleted = {
                    audioPlayer.play()
                },
                onFailure = { error: PlaybackException? ->
                    logger.e(error ?: Exception("Empty Exception"), "Could not play ringing sound $ringTone")
                },
            )
        }
    }

    fun setGlobalRingingSound(ringTone: RingTone) {
        defaultReachabilityRepository.setRingtone(sound = ringTone)
        // Only the first four characters of the sound file name are tracked. When there is no
        // sound file, "default" is sent instead.
        tracking.trackChangeRingingSound(
            ringtone = RingTone.getSoundFile(ringTone)?.take(4) ?: "default",
        )
    }

    fun stopExampleSoundForRingtone() {
        getSystemDefaultRingtone()?.stop()
        audioPlayer.stop()
        // The player is released after stopping. The next file preview calls prepare on it again.
        audioPlayer.release()
    }
}
