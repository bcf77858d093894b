package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.datetime.LocalDate

import java.time.format.DateTimeParseException

import kotlinx.coroutines.flow.FlowCollector

internal class SatelliteFlowMap6Collector(
    private val collector: FlowCollector<LocalDate?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null string skips parsing and emits null.
        val date = (value as String?)?.let {
            // Only DateTimeParseException is swallowed; other exceptions propagate.
            try {
                LocalDate.parse(it)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        collector.emit(date)
    }
}
