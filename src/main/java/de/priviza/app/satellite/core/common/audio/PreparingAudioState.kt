/*
 * Lists four payload-free stages of preparing audio: UNINITIALIZED, LOADING, LOADED and ERROR.
 */
package de.priviza.app.satellite.core.common.audio

sealed interface PreparingAudioState {
    data object UNINITIALIZED : PreparingAudioState
    data object LOADING : PreparingAudioState
    data object LOADED : PreparingAudioState
    data object ERROR : PreparingAudioState
}
