/*
 * Turns a stream of nullable onboarding data into a stream of address strings by wrapping each
 * downstream collector in AddressDisplayFlowCollector.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddressDisplayFlow(val source: Flow<OnboardingData?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(AddressDisplayFlowCollector(collector))
}
