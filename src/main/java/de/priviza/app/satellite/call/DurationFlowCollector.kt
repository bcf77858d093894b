package de.priviza.app.satellite.call

import cv.a_2
import cv.g_2
import kotlin.time.Duration
import uu.h_2

class DurationFlowCollector(
    private val downstream: h_2<Duration>,
    private val startTime: Long,
) : h_2<Unit> {
    // Emits the time elapsed since the call started.
    override suspend fun emit(value: Unit) {
        // The Unit value is ignored; each upstream emission just triggers a new reading.
        downstream.emit(a_2.a_3.a().o(g_2.a(startTime)))
    }
}
