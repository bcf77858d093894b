/*
 * Builds a CreateOrganisationChannelUseCase for Koin from a logger and two organisation data
 * sources, all resolved from the scope it is given.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.organisation.usecase.CreateOrganisationChannelUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class CreateOrganisationChannelFactory :
    Function2<Scope, ParametersHolder, CreateOrganisationChannelUseCase> {
    /**
     * The two untyped get() calls take their type from the constructor parameter they fill; Koin
     * throws if the scope holds no definition for any of the three.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CreateOrganisationChannelUseCase = CreateOrganisationChannelUseCase(
        logger = scope.get<Logger>(),
        organisationServiceDataSource = scope.get(),
        organisationDataSource = scope.get(),
    )
}
