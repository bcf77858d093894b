/*
 * Drives the botcast list item in settings by merging the podcast-notification flag, the shared
 * audio player's state and a local preparing state into one UI state. It also turns taps into
 * player and subscription calls. The trailer is a bundled asset that is prepared on demand, and
 * the same waveform tap then plays, pauses or resumes it. All work runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package de.priviza.app.satellite.app.settings.account

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BotcastListItemViewModel(
    private val subscriptionDataSource: SubscriptionDataSource,
    configurationDataSource: ConfigurationDataSource,
    private val audioPlayer: SatelliteAudioPlayer,
    private val logger: Logger,
    private val tracking: TrackingService,
) : ViewModel() {

    private var preparingAudioState: MutableStateFlow<PreparingAudioState> =
        MutableStateFlow(PreparingAudioState.UNINITIALIZED)
    /**
     * Read once when the ViewModel is built and copied unchanged into every emitted state.
     */
    private val botcastEpisodesUrl = configurationDataSource.botcastEpisodesUrl

    /**
     * combine emits only after each of the three flows has produced a value, and until then
     * collectors see the default BotcastListItemUiState given as initialValue. Upstream collection
     * starts with the first subscriber.
     */
    val uiState: StateFlow<BotcastListItemUiState> =
        combine(
            flow = subscriptionDataSource.hasPodcast,
            flow2 = audioPlayer.playerState,
            flow3 = preparingAudioState,
            transform = { hasPodcast, playerState, preparingAudioState ->
                BotcastListItemUiState(
                    audioPlayerState = playerState,
                    preparingAudioState = preparingAudioState,
                    botcastNotificationTurnedOn = hasPodcast,
                    morePodcastEpisodesUri = botcastEpisodesUrl,
                )
            },
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = BotcastListItemUiState(),
        )

    /**
     * The fraction goes to the player unchanged, with no range check here.
     */
    fun onAudioPlayerSeekTo(percent: Float) {
        audioPlayer.seekToPercent(percent)
    }

    fun onBotcastTrailerWaveformClick() {
        viewModelScope.launch {
            // Takes a single snapshot of the player state. A null snapshot is treated like
            // UNINITIALIZED, so that case goes down the prepare path.
            val currentState = audioPlayer.playerState.first() ?: AudioPlayerState.UNINITIALIZED
            // One tap toggles the player: if it is PLAYING, the tap pauses it, and the next tap
            // sees PAUSED and resumes. A tap during LOADING does nothing, so a second prepare is
            // not started.
            when (currentState) {
                AudioPlayerState.UNINITIALIZED,
                is AudioPlayerState.STOPPED,
                -> {
                    // Nothing plays until loading completes, because the completion callback is
                    // what starts playback and records the tracking event. A failed prepare is
                    // only logged and never counted as played.
                    audioPlayer.prepare(
                        source = Uri.parse("file:///android_asset/botcast_trailer.mp3"),
                        onFailure = { error: PlaybackException? ->
                            logger.e(throwable = error, message = "Could not prepare botcast trailer. Reason: ${error?.message}")
                        },
                        onLoadingIsCompleted = {
                            audioPlayer.play()
                            tracking.trackPodcastTrailerPlayed()
                        },
                    )
                }
                is AudioPlayerState.LOADING -> {}
                is AudioPlayerState.PLAYING -> {
                    audioPlayer.pause()
                }
                is AudioPlayerState.PAUSED -> {
                    audioPlayer.play()
                }
            }
        }
    }

    fun onSwitchBotcastNotification(isActive: Boolean) {
        viewModelScope.launch {
            // The switch is not echoed directly; the UI changes once hasPodcast emits the stored
            // value.
            subscriptionDataSource.setPodcast(isActive)
        }
    }

    /**
     * No state check is made before pausing.
     */
    fun pauseBotcastTrailerPlayback() {
        viewModelScope.launch {
            audioPlayer.pause()
        }
    }

    companion object {
        /**
         * Holds 48 fixed values, each between 0 and 1. They sit on the companion so they can be
         * read without an instance.
         */
        val PODCAST_TRAILER_WAVEFORM = listOf(
            0.18014202f, 0.37662226f, 0.47815895f, 0.37935507f, 0.30424982f,
            0.68244654f, 0.8430764f, 0.6281178f, 0.9874823f, 0.6798718f,
            0.76205593f, 0.46524146f, 0.9f, 0.2672445f, 0.1930514f,
            0.59962434f, 0.9f, 0.9510333f, 0.6386107f, 0.33496505f,
            0.15984173f, 0.55379325f, 0.9f, 0.94f, 0.7f,
            0.5f, 0.8f, 0.93f, 0.8902499f, 0.9908646f,
            0.32480037f, 0.4493433f, 0.94519794f, 0.388804f, 0.79412514f,
            0.8289266f, 0.98066306f, 0.429383f, 0.2743458f, 0.6810216f,
            0.86179185f, 0.5751798f, 0.47551897f, 0.4734836f, 0.38530937f,
            0.22329716f, 0.21005853f, 0.059621323f,
        )
    }
}
