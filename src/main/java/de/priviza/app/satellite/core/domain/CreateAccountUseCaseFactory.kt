/*
 * Builds a CreateAccountUseCase for Koin from a CreateAccountClient and a TrackingService resolved
 * from the scope, and ignores the parameters argument.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.CreateAccountClient
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class CreateAccountUseCaseFactory : (Scope, ParametersHolder) -> CreateAccountUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateAccountUseCase {
        // Arguments are evaluated in order, so a missing CreateAccountClient throws before
        // TrackingService is looked up. Null parameters mean the caller's parameters are not
        // passed on to either lookup.
        return CreateAccountUseCase(
            createAccountClient = scope.get<CreateAccountClient>(CreateAccountClient::class, null, null),
            trackingService = scope.get<TrackingService>(TrackingService::class, null, null),
        )
    }
}
