package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.HouseNumberVerifierUseCase
import dx.a_2

/**
 * Takes nothing from scope. Its constructor has no arguments.
 */
public class HouseNumberVerifierUseCaseFactory : (a_2, zw.a_2) -> HouseNumberVerifierUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): HouseNumberVerifierUseCase {
        return HouseNumberVerifierUseCase(
        )
    }
}
