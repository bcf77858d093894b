package de.priviza.app.satellite.app.onboarding.phoneNumber

import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import uu.g_2
import uu.h_2

/**
 * Each collect starts a new upstream collection and formats every emitted handle.
 */
class FormattedPhoneNumberFlow(private val upstream: g_2<PhoneNumberAssignmentHandle?>): g_2<String?> {
    override suspend fun collect(collector: h_2<String?>) {
        upstream.collect(FormattedPhoneNumberCollector(collector))
    }
}
