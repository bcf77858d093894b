/*
 * Builds a GetOrganisationIdFromCallIdUseCase for Koin from a call information data source taken
 * from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.call.usecase.GetOrganisationIdFromCallIdUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetOrganisationIdFromCallIdFactory :
    Function2<Scope, ParametersHolder, GetOrganisationIdFromCallIdUseCase> {

    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetOrganisationIdFromCallIdUseCase {
        // The untyped get() infers its type from the callInformationDataSource constructor
        // parameter.
        return GetOrganisationIdFromCallIdUseCase(
            callInformationDataSource = scope.get(),
        )
    }
}
