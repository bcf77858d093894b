package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.datetime.LocalDate

import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthLocalDateCollector(
    private val collector: FlowCollector<LocalDate?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null string skips parsing and emits null.
        val date = (value as String?)?.let {
            // Only a malformed date (the parser's format exception, an IllegalArgumentException) is
            // swallowed; other exceptions propagate.
            try {
                LocalDate.parse(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        collector.emit(date)
    }
}
