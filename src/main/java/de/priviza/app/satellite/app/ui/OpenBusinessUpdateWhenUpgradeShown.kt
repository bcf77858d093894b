/*
 * If the flag is true when called, waits one second, then opens the business update activity. The
 * flag is not rechecked after the delay.
 */
package de.priviza.app.satellite.app.ui

import androidx.compose.runtime.State
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

internal suspend fun openBusinessUpdateWhenUpgradeShown(
  openBusinessUpdateActivity: () -> Unit,
  showBusinessUpgradeActivity: State<Boolean>
) {
  if (showBusinessUpgradeActivity.value) {
    delay(1.seconds)
    openBusinessUpdateActivity()
  }
}
