/*
 * Wires GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase for Koin, resolving a logger
 * and a call information data source from the scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Both dependencies are resolved at the moment invoke runs, so they must already be reachable
     * from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase =
        GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase(
            logger = scope.get(),
            callInformationDataSource = scope.get()
        )
}
