/*
 * Implements the reachability repository with fixed values: both setters do nothing, so the slider
 * stays THREE and the ringtone flow stays SYSTEM_DEFAULT.
 */
package de.priviza.app.satellite.repository

import de.priviza.app.satellite.ui.SliderState
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultReachabilityRepositoryPrivizaImpl : DefaultReachabilityRepository {
  override fun setRingtone(sound: RingTone) = Unit

  override val defaultReachabilitySliderState: MutableStateFlow<SliderState> = MutableStateFlow(SliderState.THREE)
  override val ringTone: MutableStateFlow<RingTone> = MutableStateFlow(RingTone.SYSTEM_DEFAULT)
  override fun setReachabilityBy(newSliderState: SliderState) = Unit
  /**
   * Returns null even though the ringTone flow holds SYSTEM_DEFAULT.
   */
  override fun getRingtone(): RingTone? = null
}
