package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built from a Logger and a CallInformationDataSource obtained from scope. Each lookup throws if
 * scope holds no definition of that type.
 */
public class GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCaseFactory : (Scope, ParametersHolder) -> GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase {
        return GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase(
            logger = scope.get<Logger>(Logger::class, null, null),
            callInformationDataSource = scope.get<CallInformationDataSource>(CallInformationDataSource::class, null, null),
        )
    }
}
