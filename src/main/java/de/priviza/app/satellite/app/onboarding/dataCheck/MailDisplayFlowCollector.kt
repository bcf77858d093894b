/*
 * Forwards the mail address from each value's login information, and emits an empty string when
 * the data, login information or address is null.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import kotlinx.coroutines.flow.FlowCollector

internal class MailDisplayFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<OnboardingData?> {
    override suspend fun emit(value: OnboardingData?) =
        collector.emit(value?.loginInformation?.mailAddress ?: "")
}
