/*
 * Emits the phone number handle taken from each onboarding data value; null data, or data without
 * a handle, is forwarded as null rather than dropped.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberHandleCollector(private val downstream: FlowCollector<PhoneNumberAssignmentHandle?>): FlowCollector<OnboardingData?> {
    override suspend fun emit(value: OnboardingData?) {
        downstream.emit(value?.phoneNumber)
    }
}
