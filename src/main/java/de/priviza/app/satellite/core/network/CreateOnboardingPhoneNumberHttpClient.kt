/*
 * Builds an OnboardingPhoneNumberHttpClient with a logger and a client. Both come from the Koin
 * scope, each resolved by the type of the named parameter.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.onboarding.OnboardingPhoneNumberHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createOnboardingPhoneNumberHttpClient(factory: Scope, parameters: ParametersHolder) =
        OnboardingPhoneNumberHttpClient(
                logger = factory.get(),
                client = factory.get()
        )
