/*
 * Builds an OnboardingEmailLookupClient with a logger and a client. Both come from the Koin scope,
 * each resolved by the type of the named parameter.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.onboarding.OnboardingEmailLookupClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createOnboardingEmailLookupClient(factory: Scope, parameters: ParametersHolder) =
        OnboardingEmailLookupClient(
                logger = factory.get(),
                client = factory.get()
        )
