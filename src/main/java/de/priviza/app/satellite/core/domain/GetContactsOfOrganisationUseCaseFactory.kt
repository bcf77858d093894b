/*
 * Builds a GetContactsOfOrganisationUseCase for Koin, taking its logger and both data sources from
 * the scope passed in.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.organisation.usecase.GetContactsOfOrganisationUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetContactsOfOrganisationUseCaseFactory : Function2<Scope, ParametersHolder, GetContactsOfOrganisationUseCase> {

    /**
     * If any of the three resolved types has no definition, Koin throws before the use case is
     * created.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetContactsOfOrganisationUseCase = GetContactsOfOrganisationUseCase(
            logger = scope.get(),
            organisationDataSource = scope.get(),
            userAccountInformationDataSource = scope.get()
    )
}
