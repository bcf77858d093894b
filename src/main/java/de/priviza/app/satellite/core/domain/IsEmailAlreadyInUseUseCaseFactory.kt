/*
 * Builds an IsEmailAlreadyInUseUseCase for Koin around an OnboardingEmailLookup resolved from the
 * scope, and ignores the parameters argument.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class IsEmailAlreadyInUseUseCaseFactory : (Scope, ParametersHolder) -> IsEmailAlreadyInUseUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsEmailAlreadyInUseUseCase {
        // Only the unqualified OnboardingEmailLookup definition is matched. Without one, get
        // throws and no use case is returned.
        return IsEmailAlreadyInUseUseCase(
            onboardingEmailLookup = scope.get<OnboardingEmailLookup>(OnboardingEmailLookup::class, null, null),
        )
    }
}
