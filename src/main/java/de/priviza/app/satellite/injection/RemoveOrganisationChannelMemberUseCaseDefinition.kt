/*
 * Creates a RemoveOrganisationChannelMemberUseCase for Koin from an organisation service data
 * source and a logger resolved from the scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.domain.organisation.usecase.RemoveOrganisationChannelMemberUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class RemoveOrganisationChannelMemberUseCaseDefinition : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The declared type is Any?, yet the constructor call never yields null, so the signature
     * carries no real nullability.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        RemoveOrganisationChannelMemberUseCase(
            organisationServiceDataSource = scope.get(),
            logger = scope.get()
        )
}
