package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.CreateAccountClient
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import dx.a_2

/**
 * Pairs the account creation client with a TrackingService. Both must come from scope for
 * construction to succeed.
 */
public class CreateAccountUseCaseFactory : (a_2, zw.a_2) -> CreateAccountUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): CreateAccountUseCase {
        return CreateAccountUseCase(
            createAccountClient = scope.b(CreateAccountClient::class, null, null) as CreateAccountClient,
            trackingService = scope.b(TrackingService::class, null, null) as TrackingService,
        )
    }
}
