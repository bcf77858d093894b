/*
 * Gives SharingStarted a WhileSubscribed policy that keeps the upstream running five seconds after
 * the last subscriber leaves.
 */
package de.priviza.app.satellite.core.common.coroutines

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed

private val DEFAULT_TIMEOUT = 5.toDuration(DurationUnit.SECONDS)
fun SharingStarted.Companion.WhileSubscribedWithDefaultTimeout(): SharingStarted {
  return SharingStarted.WhileSubscribed(DEFAULT_TIMEOUT)
}
