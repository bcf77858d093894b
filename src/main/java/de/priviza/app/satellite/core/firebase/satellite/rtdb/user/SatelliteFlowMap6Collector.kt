package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import cv.i_2

import java.time.format.DateTimeParseException

import kotlinx.coroutines.flow.FlowCollector

internal class SatelliteFlowMap6Collector(
    private val collector: FlowCollector<i_2?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null string skips parsing and emits null.
        val date = (value as String?)?.let {
            // Only DateTimeParseException is swallowed; other exceptions propagate.
            try {
                i_2.a_2.c(i_2.Companion, it, null, 2, null)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        collector.emit(date)
    }
}
