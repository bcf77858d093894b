/*
 * Models an audio player's state as a sealed set of variants, each except UNINITIALIZED tied to an
 * asset id. PLAYING and PAUSED also carry a progress value through the nested
 * PlayerStateWithProgress interface. The boolean helpers and playbackProgress let callers test the
 * state without matching on variants.
 */
package de.priviza.app.satellite.core.common.audio

sealed interface AudioPlayerState {
    data class LOADING(val assetId: String) : AudioPlayerState
    data class PLAYING(val assetId: String, override val progress: Float) : PlayerStateWithProgress
    data class PAUSED(val assetId: String, override val progress: Float) : PlayerStateWithProgress
    data class STOPPED(val assetId: String) : AudioPlayerState
    data object UNINITIALIZED : AudioPlayerState

    val isPlaying
        get() = this is PLAYING

    val isPaused
        get() = this is PAUSED

    /**
     * True exactly for the two variants that implement PlayerStateWithProgress.
     */
    val isPlayingOrPause
        get() = this is PLAYING || this is PAUSED

    val isStopped
        get() = this is STOPPED

    val isUninitialized
        get() = this is UNINITIALIZED

    val isStoppedOrUninitialized
        get() = this is STOPPED || this is UNINITIALIZED

    /**
     * Returns the current playback progress.
     * Returns 0f for LOADING, STOPPED, and UNINITIALIZED states.
     */
    val playbackProgress: Float
        get() = when (this) {
            is PLAYING -> progress
            is PAUSED -> progress
            else -> 0f
        }

    /**
     * Lets code read progress from PLAYING or PAUSED with one type check.
     */
    sealed interface PlayerStateWithProgress : AudioPlayerState {
        val progress: Float
    }
}
