/*
 * Builds a FetchPhoneNumberUseCase for Koin around an OnboardingPhoneNumberClient from the scope.
 * The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingPhoneNumberClient
import de.priviza.app.satellite.core.domain.onboarding.usecase.FetchPhoneNumberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class FetchPhoneNumberUseCaseFactory : (Scope, ParametersHolder) -> FetchPhoneNumberUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchPhoneNumberUseCase {
        // The client is resolved with no qualifier and no parameters, so get throws if the scope
        // has no plain definition of that type.
        return FetchPhoneNumberUseCase(
            onboardingPhoneNumberClient = scope.get<OnboardingPhoneNumberClient>(OnboardingPhoneNumberClient::class, null, null),
        )
    }
}
