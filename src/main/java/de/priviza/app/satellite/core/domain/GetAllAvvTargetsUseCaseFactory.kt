/*
 * Assembles a GetAllAvvTargetsUseCase for Koin from a logger, organisation and channel data
 * sources and a caller ID formatter. The parameters argument is ignored.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a GetAllAvvTargetsUseCase from four dependencies looked up by class in scope. Each lookup
 * throws if scope holds no definition of that type.
 */
public class GetAllAvvTargetsUseCaseFactory : (Scope, ParametersHolder) -> GetAllAvvTargetsUseCase {
    /**
     * Every call constructs a new use case, but the dependencies it holds are whatever instances
     * the scope hands back.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllAvvTargetsUseCase {
        // Lookups run in argument order, Logger first and CallerIdFormatter last, so the first
        // absent type is the one reported in the thrown error.
        return GetAllAvvTargetsUseCase(
            logger = scope.get<Logger>(Logger::class, null, null),
            organisationDataSource = scope.get<OrganisationDataSource>(OrganisationDataSource::class, null, null),
            channelDataSource = scope.get<ChannelDataSource>(ChannelDataSource::class, null, null),
            formatter = scope.get<CallerIdFormatter>(CallerIdFormatter::class, null, null),
        )
    }
}
