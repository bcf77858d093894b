package de.priviza.app.satellite.animation

/**
 * The frames start..end (both included) of the rocket animation that show [state].
 */
data class RocketSequence(
    val state: RocketState,
    val start: Int,
    val end: Int,
)
