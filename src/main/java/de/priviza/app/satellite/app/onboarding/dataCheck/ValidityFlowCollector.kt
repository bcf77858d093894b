/*
 * Emits isReadyForPhoneNumberCreation for each value, calling it on the nullable receiver so that
 * the extension itself decides what null data yields.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.isReadyForPhoneNumberCreation
import kotlinx.coroutines.flow.FlowCollector

internal class ValidityFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<OnboardingData?> {
    override suspend fun emit(value: OnboardingData?) =
        collector.emit(value.isReadyForPhoneNumberCreation())
}
