/*
 * Forwards only ON_RESUME lifecycle events to the repository's onActivityResumed, and every other
 * event is ignored.
 */
package de.priviza.app.satellite.app.ui

import androidx.lifecycle.Lifecycle
import de.priviza.app.satellite.app.NavigationCommandRepository

internal suspend fun notifyActivityResumed(
  lifecycleEvent: Lifecycle.Event,
  navigationCommandRepository: NavigationCommandRepository
) {
  if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
    navigationCommandRepository.onActivityResumed()
  }
}
