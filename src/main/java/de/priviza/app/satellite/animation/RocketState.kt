package de.priviza.app.satellite.animation

/**
 * The stages of the rocket launch animation, in playing order.
 */
enum class RocketState {
    IDLE,
    ZOOM_IN,
    STAND_BY,
    COUNT_DOWN,
    LIFT_OFF,
    STAGE_1,
    STAGE_2,
    SATELLITE_LOOP,
}
