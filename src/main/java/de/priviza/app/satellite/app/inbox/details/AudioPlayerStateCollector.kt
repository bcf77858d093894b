/*
 * Mirrors each emitted audio player state into the view model's UI state.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AudioPlayerStateCollector(
    private val viewModel: InboxDetailsViewModel,
) : FlowCollector<AudioPlayerState> {
    override suspend fun emit(value: AudioPlayerState) {
        // Only the audio player field changes; update applies the copy atomically.
        viewModel._uiState.update { it.copy(audioPlayerState = value) }
    }
}
