/*
 * Plays short previews of the app's ringtones. SYSTEM_DEFAULT goes through the platform Ringtone
 * for the default ringtone URI, and every other value goes through one reused MediaPlayer loaded
 * from a raw resource URI. Each play first stops whatever is sounding and clears pending timers on
 * the main-looper Handler, then schedules its own auto-stop. release frees the MediaPlayer, and
 * this class never creates a new one.
 */
package de.priviza.app.satellite.app.settings.telephony.ringtone

import android.content.Context
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePlayer

import kotlin.time.Duration.Companion.seconds

class RingtonePlayerImpl(
    private val context: Context,
    private val logger: Logger,
) : RingtonePlayer {

    /**
     * Single player shared by every non-default preview, so play resets it before loading each new
     * source.
     */
    private val mediaPlayer = MediaPlayer()
    private val previewHandler = Handler(Looper.getMainLooper())
    /**
     * The default URI is resolved once, on first use, so a later change of the system default is
     * not seen by this instance.
     */
    private val systemDefaultRingtone: Ringtone by lazy {
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        RingtoneManager.getRingtone(context, defaultUri)
    }

    /**
     * Only ever set to the system default ringtone, which lets stopPlayback halt it as well as the
     * MediaPlayer.
     */
    private var currentRingtone: Ringtone? = null

    private fun getFilePath(ringtone: AppRingtone) = when (ringtone) {
        AppRingtone.SYSTEM_DEFAULT -> null
        AppRingtone.CELESTE -> "android.resource://${context.packageName}/raw/ringing_celeste"
        AppRingtone.CHORDS -> "android.resource://${context.packageName}/raw/ringing_chords"
        AppRingtone.DREIKLANG -> "android.resource://${context.packageName}/raw/ringing_dreiklang"
        AppRingtone.PERCUSSION -> "android.resource://${context.packageName}/raw/ringing_percussion"
        AppRingtone.SYNTH -> "android.resource://${context.packageName}/raw/ringing_synth"
        AppRingtone.NEWS -> "android.resource://${context.packageName}/raw/ringing_news"
    }

    private fun playSystemDefaultRingtone() {
        try {
            if (mediaPlayer.isPlaying) mediaPlayer.stop()
            systemDefaultRingtone.play()
            currentRingtone = systemDefaultRingtone
            // The system default preview is cut off after 5 seconds, unless a later play cancels
            // this callback first.
            previewHandler.postDelayed({
                if (systemDefaultRingtone.isPlaying) systemDefaultRingtone.stop()
            }, 5.seconds.inWholeMilliseconds)
        } catch (e: Exception) {
            logger.e(e, "Cannot play system default ringtone")
        }
    }

    override fun play(ringtone: AppRingtone) {
        stopPlayback()
        // Clears both kinds of stop timer, so an older timer cannot cut a new preview short.
        previewHandler.removeCallbacksAndMessages(null)

        if (ringtone == AppRingtone.SYSTEM_DEFAULT) {
            playSystemDefaultRingtone()
            return
        }

        getFilePath(ringtone)?.let { filePath ->
            try {
                // Returns the player to its idle state, which setDataSource requires after a
                // previous source was played.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(context, Uri.parse(filePath))
                // prepare is synchronous, so the caller's thread waits until the resource is
                // ready.
                mediaPlayer.prepare()
                mediaPlayer.start()
                // Raw-resource previews stop after 3 seconds.
                previewHandler.postDelayed({
                    stopPlayback()
                }, 3.seconds.inWholeMilliseconds)
            } catch (e: Exception) {
                logger.e(e, "Could not play ringtone preview.")
            }
        }
    }

    override fun release() {
        mediaPlayer.release()
    }

    /**
     * Errors are swallowed, so calling this when nothing plays, or after release, does not throw.
     */
    override fun stopPlayback() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }

            if (currentRingtone?.isPlaying == true) {
                currentRingtone?.stop()
            }
        } catch (_: Exception) {
        }
    }
}
