/*
 * Declares a playback contract: prepare a Uri with an error callback, control playback and
 * seeking, and observe player state through a StateFlow.
 */
package de.priviza.app.satellite.core.domain.audio.contract

import android.net.Uri
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import kotlinx.coroutines.flow.StateFlow

interface AudioPlayer {
    fun prepare(uri: Uri, onError: () -> Unit)
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun seekToPercent(percent: Float)
    fun isPlaying(): Boolean
    val playerState: StateFlow<AudioPlayerState>
}
