package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import uu.g_2
import uu.h_2

/**
 * Cold wrapper that keeps no state or cache, so each collect starts a fresh collection of
 * upstream.
 */
class PhoneNumberHandleFlow(private val upstream: g_2<OnboardingData?>): g_2<PhoneNumberAssignmentHandle?> {
    override suspend fun collect(collector: h_2<PhoneNumberAssignmentHandle?>) {
        upstream.collect(PhoneNumberHandleCollector(collector))
    }
}
