/*
 * Enumerates conversion states, and @Keep protects the enum from removal during shrinking.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
enum class ConvertState {
  UNCONVERTED,
  CONVERTING,
  CONVERTED,
  FAILED,
}
