/*
 * Stores two app settings, each written by a put method and read back as a flow, with the sound
 * always holding a current value.
 */
package de.priviza.app.satellite.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AppSettingsRepository {
  fun putPreRingingSound(preRinging : PreRingingSound)
  public val preRingingSound : StateFlow<PreRingingSound>

  fun putHasUsedFreeReachabilitySlider(hasUsed : Boolean)
  public val hasUsedFreeReachabilitySlider : Flow<Boolean>
}
