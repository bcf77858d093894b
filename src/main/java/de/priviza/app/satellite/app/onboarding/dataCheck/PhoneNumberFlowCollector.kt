/*
 * Converts each phone number assignment into a locally formatted number string for display and
 * always emits exactly one string per incoming state.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignment
import de.priviza.app.satellite.util.localFormattedNumber
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneNumberFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<PhoneNumberAssignment> {
    override suspend fun emit(value: PhoneNumberAssignment) {
        // Loading, any state other than PhoneNumber, a null value or number, or a null formatting
        // result all become an empty string through orEmpty.
        val valueString = value.let {
            when (it) {
                is PhoneNumberAssignment.PhoneNumber -> it.value?.phoneNumber?.let {
                    CallerId.PhoneNumber.of(it, true).localFormattedNumber()?.value
                }

                else -> null
            }
        }.orEmpty()
        collector.emit(valueString)
    }
}
