/*
 * Builds an InviteOrganisationChannelMemberUseCase for Koin from an OrganisationServiceDataSource
 * and a Logger taken from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationServiceDataSource
import de.priviza.app.satellite.core.domain.organisation.usecase.InviteOrganisationChannelMemberUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InviteOrganisationChannelMemberFactory :
    Function2<Scope, ParametersHolder, InviteOrganisationChannelMemberUseCase> {
    /**
     * Named arguments are evaluated in source order, so the data source is resolved before the
     * logger; a missing definition for either makes Koin throw.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): InviteOrganisationChannelMemberUseCase = InviteOrganisationChannelMemberUseCase(
        organisationServiceDataSource = scope.get<OrganisationServiceDataSource>(),
        logger = scope.get<Logger>(),
    )
}
