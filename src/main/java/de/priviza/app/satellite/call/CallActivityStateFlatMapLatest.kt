/*
 * Lets a flow builder emit the time elapsed since a start instant on every one-second tick.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.common.flow.tickerFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.seconds

/** Emits a value derived from [startTime] once per second. */
suspend fun FlowCollector<Long>.emitTicks(startTime: Long): Unit =
  tickerFlow(1.seconds)
    .map { System.currentTimeMillis() - startTime }
    .let {
      // A startTime 3000 ms in the past gives about 3000; emitAll suspends the caller until the
      // ticker flow ends.
      emitAll(
        it
      )
    }
