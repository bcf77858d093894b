/*
 * Each collect subscribes to the upstream handle flow and passes every value through
 * FormattedPhoneNumberCollector, so collectors receive formatted strings or null.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FormattedPhoneNumberFlow(private val upstream: Flow<PhoneNumberAssignmentHandle?>): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FormattedPhoneNumberCollector(collector))
    }
}
