package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.client.onboarding.OnboardingPhoneNumberHttpClient
import dx.Scope
import zw.ParametersHolder

/**
 * Named arguments let the scope lookups infer their types from the matching constructor
 * parameters.
 */
private fun createOnboardingPhoneNumberHttpClient(factory: Scope, parameters: ParametersHolder) =
        OnboardingPhoneNumberHttpClient(
                logger = factory.get(),
                onboardingNumberApi = factory.get()
        )
