/*
 * Builds an AcceptAvvUseCase for Koin from a Logger and an AiOrganisationOperationsClient taken
 * from the scope, and ignores the parameters argument.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class AcceptAvvUseCaseFactory : (Scope, ParametersHolder) -> AcceptAvvUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AcceptAvvUseCase {
        // Each call constructs a new instance. The client is passed in as aiHttpClient, and get
        // throws if either type has no unqualified definition.
        return AcceptAvvUseCase(
            logger = scope.get<Logger>(Logger::class, null, null),
            aiHttpClient = scope.get<AiOrganisationOperationsClient>(AiOrganisationOperationsClient::class, null, null),
        )
    }
}
