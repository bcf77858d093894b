/*
 * Turns nullable onboarding data into a readiness flag for phone number creation by wrapping each
 * downstream collector in ValidityFlowCollector.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValidityFlow(val source: Flow<OnboardingData?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ValidityFlowCollector(collector))
    }
}
