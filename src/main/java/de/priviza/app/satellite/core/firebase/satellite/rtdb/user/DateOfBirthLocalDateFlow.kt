package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.datetime.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Parses the date of birth string; unparsable values become null.
internal class DateOfBirthLocalDateFlow(private val upstream: Flow<Any?>) : Flow<LocalDate?> {
    /**
     * Emits once per input; unparsable strings become null rather than ending the flow.
     */
    override suspend fun collect(collector: FlowCollector<LocalDate?>) {
        upstream.collect(DateOfBirthLocalDateCollector(collector))
    }
}
