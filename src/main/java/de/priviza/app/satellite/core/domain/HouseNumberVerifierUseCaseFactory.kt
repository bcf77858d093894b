/*
 * Supplies Koin with a HouseNumberVerifierUseCase that takes no dependencies, so neither the scope
 * nor the parameters argument is read.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.HouseNumberVerifierUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class HouseNumberVerifierUseCaseFactory : (Scope, ParametersHolder) -> HouseNumberVerifierUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HouseNumberVerifierUseCase {
        // No lookup happens here, so this call cannot fail on a missing definition.
        return HouseNumberVerifierUseCase(
        )
    }
}
