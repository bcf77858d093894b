/*
 * Turns phone number assignment states into display strings by wrapping each downstream collector
 * in PhoneNumberFlowCollector.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneNumberFlow(val source: Flow<PhoneNumberAssignment>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(PhoneNumberFlowCollector(collector))
}
