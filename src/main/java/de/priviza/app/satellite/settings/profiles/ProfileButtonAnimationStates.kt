/*
 * Four mutable flags recording whether the time and manual button animations have started or
 * stopped.
 */
package de.priviza.app.satellite.settings.profiles

data class ProfileButtonAnimationStates(
    var isTimeButtonAnimationStarted: Boolean = false,
    var isTimeButtonAnimationStopped: Boolean = false,
    var isManualButtonAnimationStarted: Boolean = false,
    var isManualButtonAnimationStopped: Boolean = false
)
