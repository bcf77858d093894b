package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import de.priviza.app.satellite.util.localFormattedNumber
import uu.h_2

class FormattedPhoneNumberCollector(private val downstream: h_2<String?>) :
    h_2<PhoneNumberAssignmentHandle?> {
    override suspend fun emit(value: PhoneNumberAssignmentHandle?) {
        // A null handle passes through as null, and formatting is skipped. Every non-null handle
        // is formatted again on each emission.
        downstream.emit(value?.let {
            CallerId.PhoneNumber.of(
                it.phoneNumber,
                true
            ).localFormattedNumber()
        })
    }
}
