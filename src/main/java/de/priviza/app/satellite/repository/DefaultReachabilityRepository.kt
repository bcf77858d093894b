/*
 * Contract for reading and changing the default reachability slider state and ringtone; the
 * ringtone is exposed both as a non-null StateFlow and through a nullable getter.
 */
package de.priviza.app.satellite.repository

import de.priviza.app.satellite.ui.SliderState
import kotlinx.coroutines.flow.StateFlow

interface DefaultReachabilityRepository {
    val ringTone: StateFlow<RingTone>
    val defaultReachabilitySliderState: StateFlow<SliderState>

    fun setReachabilityBy(newSliderState: SliderState)
    fun getRingtone(): RingTone?
    fun setRingtone(sound: RingTone)
}
