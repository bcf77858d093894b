/*
 * Holds the values the botcast settings card renders. Defaults give uninitialized player states,
 * notifications off, an empty episodes URI and a waveform taken from a constant on
 * BotcastListItemViewModel.
 */
package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState

data class BotcastListItemUiState(
    val audioPlayerState: AudioPlayerState = AudioPlayerState.UNINITIALIZED,
    val preparingAudioState: PreparingAudioState = PreparingAudioState.UNINITIALIZED,
    val botcastNotificationTurnedOn: Boolean = false,
    val botcastTrailerWaveform: List<Float> = BotcastListItemViewModel.PODCAST_TRAILER_WAVEFORM,
    val morePodcastEpisodesUri: String = "",
)
