/*
 * Forwards the display string of each value's customer info downstream, and emits an empty string
 * when the data or customer info is null.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.displayString
import kotlinx.coroutines.flow.FlowCollector

internal class NameDisplayFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<OnboardingData?> {
    override suspend fun emit(value: OnboardingData?) =
        collector.emit(value?.customerInfo?.displayString ?: "")
}
