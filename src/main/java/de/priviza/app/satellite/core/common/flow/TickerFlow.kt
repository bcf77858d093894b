package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Schedules the Data Emission in Intervals as defined by @param tickEveryMs
 * @param tickEveryMs Time in between each tick emit
 * @param initialDelayMs Time to wait before emitting the first tick (defaults to zero)
 */
public fun tickerFlow(tickEveryMs: Duration, initialDelayMs: Duration = Duration.ZERO): Flow<Unit> =
    flow {
        delay(initialDelayMs)
        emit(Unit)
        // Runs until the collector is cancelled; each delay starts after emit returns, so a slow
        // collector stretches the interval.
        while (true) {
            delay(tickEveryMs)
            emit(Unit)
        }
    }
