/*
 * Builds the admin-check use case from a channel data source and a login-information use case,
 * both taken from the Koin scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.organisation.usecase.CurrentUserIsOrganisationAdminInAnyOrganisationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that resolves all dependencies of the use case from the scope.
class CurrentUserIsOrganisationAdminInAnyOrganisationUseCaseDefinition : (Scope, ParametersHolder) -> CurrentUserIsOrganisationAdminInAnyOrganisationUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CurrentUserIsOrganisationAdminInAnyOrganisationUseCase {
        // Each scope.get() infers its type from the parameter, so both must be registered or Koin
        // throws when this runs.
        return CurrentUserIsOrganisationAdminInAnyOrganisationUseCase(
            channelDataSource = scope.get(),
            getLoginInformationUseCase = scope.get(),
        )
    }
}
