package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.organisation.usecase.GetOrganisationsUseCase
import dx.Scope
import zw.ParametersHolder

/**
 * Both dependencies, including runningScope, are taken from scope; parameters is never read.
 */
class GetOrganisationsUseCaseFactory : Function2<Scope, ParametersHolder, GetOrganisationsUseCase> {

    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetOrganisationsUseCase = GetOrganisationsUseCase(
            organisationDataSource = scope.get(),
            runningScope = scope.get()
    )
}
