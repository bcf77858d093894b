package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import dx.a_2

/**
 * Each invoke returns a new AcceptAvvUseCase, built from a Logger and an
 * AiOrganisationOperationsClient obtained from scope.
 */
public class AcceptAvvUseCaseFactory : (a_2, zw.a_2) -> AcceptAvvUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): AcceptAvvUseCase {
        return AcceptAvvUseCase(
            logger = scope.b(Logger::class, null, null) as Logger,
            client = scope.b(AiOrganisationOperationsClient::class, null, null) as AiOrganisationOperationsClient,
        )
    }
}
