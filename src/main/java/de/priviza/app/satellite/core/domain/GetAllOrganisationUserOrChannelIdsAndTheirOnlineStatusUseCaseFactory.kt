package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallInformationDataSource
import de.priviza.app.satellite.core.domain.call.usecase.GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase
import dx.a_2

/**
 * Built from a Logger and a CallInformationDataSource obtained from scope. Each `as` cast throws
 * if scope returns another type.
 */
public class GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCaseFactory : (a_2, zw.a_2) -> GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase {
        return GetAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase(
            logger = scope.b(Logger::class, null, null) as Logger,
            callInformationDataSource = scope.b(CallInformationDataSource::class, null, null) as CallInformationDataSource,
        )
    }
}
