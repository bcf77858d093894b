/*
 * Supplies Koin with an IsPhoneNumberValidUseCase that has no dependencies, so neither argument of
 * invoke is read.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.IsPhoneNumberValidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class IsPhoneNumberValidUseCaseFactory : (Scope, ParametersHolder) -> IsPhoneNumberValidUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsPhoneNumberValidUseCase {
        // The use case is constructed with no arguments on every call.
        return IsPhoneNumberValidUseCase(
        )
    }
}
