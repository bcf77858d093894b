package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.IsPhoneNumberValidUseCase
import dx.a_2

/**
 * Takes nothing from scope. Its constructor has no arguments.
 */
public class IsPhoneNumberValidUseCaseFactory : (a_2, zw.a_2) -> IsPhoneNumberValidUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): IsPhoneNumberValidUseCase {
        return IsPhoneNumberValidUseCase(
        )
    }
}
