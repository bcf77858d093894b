/*
 * Maps each assignment handle to its locally formatted phone number and emits that string
 * downstream, once per upstream value.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import de.priviza.app.satellite.util.localFormattedNumber
import kotlinx.coroutines.flow.FlowCollector

class FormattedPhoneNumberCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<PhoneNumberAssignmentHandle?> {
    override suspend fun emit(value: PhoneNumberAssignmentHandle?) {
        // A null handle, or a number that yields no local format, is emitted as null rather than
        // skipped.
        downstream.emit(value?.let {
            CallerId.PhoneNumber.of(
                it.phoneNumber,
                true
            ).localFormattedNumber()?.value
        })
    }
}
