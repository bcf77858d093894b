/*
 * Builds a GetOrganisationsUseCase for Koin from a data source and a coroutine scope, both taken
 * from the Koin scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.organisation.usecase.GetOrganisationsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetOrganisationsUseCaseFactory : Function2<Scope, ParametersHolder, GetOrganisationsUseCase> {

    /**
     * The coroutineScope argument is a dependency resolved by type; it is not the Koin Scope
     * parameter itself.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetOrganisationsUseCase = GetOrganisationsUseCase(
            organisationDataSource = scope.get(),
            coroutineScope = scope.get()
    )
}
