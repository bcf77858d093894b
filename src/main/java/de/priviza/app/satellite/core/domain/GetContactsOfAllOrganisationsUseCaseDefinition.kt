/*
 * Builds the cross-organisation contacts use case from a logger, the per-organisation contacts use
 * case, an organisation data source and an application coroutine scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfAllOrganisationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that resolves all dependencies of the use case from the scope.
class GetContactsOfAllOrganisationsUseCaseDefinition : (Scope, ParametersHolder) -> GetContactsOfAllOrganisationsUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetContactsOfAllOrganisationsUseCase {
        // Named arguments keep this call correct if constructor parameters are reordered, but each
        // type must still be resolvable from the scope.
        return GetContactsOfAllOrganisationsUseCase(
            logger = scope.get(),
            getContactsOfOrganisationUseCase = scope.get(),
            organisationDataSource = scope.get(),
            applicationScope = scope.get(),
        )
    }
}
