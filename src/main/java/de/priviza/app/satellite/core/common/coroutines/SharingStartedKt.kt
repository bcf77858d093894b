package de.priviza.app.satellite.core.common.coroutines

import jt.b_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.SharingStarted

/**
 * Five seconds; every caller of the function below shares this value.
 */
private val DEFAULT_TIMEOUT = 5.toDuration(DurationUnit.SECONDS)
fun SharingStarted.Companion.WhileSubscribedWithDefaultTimeout(): SharingStarted {
  return b_2.a(DEFAULT_TIMEOUT)
}
