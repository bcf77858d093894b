package de.priviza.app.satellite.core.ui.components.video

/**
 * Declared in loading order: NOT_STARTED, then LOADING, then FINISHED.
 */
enum class VideoLoadingState {
    /**
     * Video not yet started to stream/load
     */
    NOT_STARTED,

    /**
     * Video is still loading
     */
    LOADING,

    /**
     * Video is fully loaded
     */
    FINISHED
}
