/*
 * Makes a voicemail playable by making sure its audio is in the local cache, downloading it
 * through DownloadVoicemailUseCase when absent, and then handing the cached location to the audio
 * player. Progress is published as a PreparingAudioState flow that moves from LOADING to LOADED or
 * ERROR. The caller's onError fires on a failed download or a failed prepare.
 */
package de.priviza.app.satellite.core.domain.voicemail

import android.net.Uri
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.audio.contract.AudioPlayer
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Delegates every AudioPlayer member to audioPlayer, so callers can control playback through this
 * use case directly.
 */
class PrepareAndPlayVoicemailUseCase(
    private val voicemailCache: VoicemailCache,
    private val downloadVoicemailUseCase: DownloadVoicemailUseCase,
    private val audioPlayer: AudioPlayer,
    private val logger: Logger,
) : AudioPlayer by audioPlayer {
    /**
     * Starts UNINITIALIZED. Only prepareAndPlay changes it, and it is exposed read-only.
     */
    private val _preparingAudioState = MutableStateFlow<PreparingAudioState>(PreparingAudioState.UNINITIALIZED)
    val preparingAudioState = _preparingAudioState.asStateFlow()

    suspend fun prepareAndPlay(
        channelId: ChannelId,
        eventId: InboxEventId,
        onError: () -> Unit,
    ) {
        _preparingAudioState.value = PreparingAudioState.LOADING
        logger.d("Preparing $eventId for playback")

        // Cached voicemails skip the download. If a download fails, the state becomes ERROR and
        // playback is never attempted.
        if (!voicemailCache.exists(eventId.id)) {
            logger.d("Wasn't found requesting download")
            if (!downloadVoicemailUseCase.download(channelId, eventId)) {
                _preparingAudioState.value = PreparingAudioState.ERROR
                onError()
                return
            }
        }

        logger.d("playing voicemail ${eventId.id}")
        // LOADED is set once the data is cached but before the player prepares it, so a later
        // prepare failure moves the state from LOADED to ERROR.
        _preparingAudioState.value = PreparingAudioState.LOADED
        val path: Uri = voicemailCache.determineVoicemailLocation(eventId.id)

        // The prepare failure callback clears this flag. The check below sees the change only if
        // prepare invokes the callback before it returns.
        var loadingSucceeded = true

        // The player reports preparation failures through this callback.
        audioPlayer.prepare(path) {
            loadingSucceeded = false
        }

        if (!loadingSucceeded) {
            _preparingAudioState.value = PreparingAudioState.ERROR
            onError()
        }
    }
}
