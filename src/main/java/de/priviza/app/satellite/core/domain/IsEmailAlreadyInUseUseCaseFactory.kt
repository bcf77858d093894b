package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import dx.a_2

/**
 * Needs only an OnboardingEmailLookup from scope. A fresh IsEmailAlreadyInUseUseCase is made per
 * invoke.
 */
public class IsEmailAlreadyInUseUseCaseFactory : (a_2, zw.a_2) -> IsEmailAlreadyInUseUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): IsEmailAlreadyInUseUseCase {
        return IsEmailAlreadyInUseUseCase(
            emailLookup = scope.b(OnboardingEmailLookup::class, null, null) as OnboardingEmailLookup,
        )
    }
}
