/*
 * Names four phases of an animated control; no behaviour is attached to them here.
 */
package de.priviza.app.satellite.ui

enum class AnimationState {
    INVISIBLE,

    RECORDING,

    TRANSFORMING,

    PLAYER_MODE

}
