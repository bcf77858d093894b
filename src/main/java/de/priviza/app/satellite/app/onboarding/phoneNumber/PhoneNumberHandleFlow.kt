/*
 * Turns a flow of onboarding data into a flow of assignment handles; nothing runs until collect is
 * called, and each collect subscribes upstream again through PhoneNumberHandleCollector.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberHandleFlow(private val upstream: Flow<OnboardingData?>): Flow<PhoneNumberAssignmentHandle?> {
    override suspend fun collect(collector: FlowCollector<PhoneNumberAssignmentHandle?>) {
        upstream.collect(PhoneNumberHandleCollector(collector))
    }
}
