package de.priviza.app.satellite.animation

/**
 * All sequences of the rocket animation, in playing order.
 */
class RocketAnimationModel(val sequences: Array<RocketSequence>)
