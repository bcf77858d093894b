package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.channel.contract.ChannelDataSource
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import dx.a_2

/**
 * Builds a GetAllAvvTargetsUseCase from four dependencies passed by class to scope.b. Each `as`
 * cast throws ClassCastException if scope returns an object of another type.
 */
public class GetAllAvvTargetsUseCaseFactory : (a_2, zw.a_2) -> GetAllAvvTargetsUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): GetAllAvvTargetsUseCase {
        return GetAllAvvTargetsUseCase(
            logger = scope.b(Logger::class, null, null) as Logger,
            organisationDataSource = scope.b(OrganisationDataSource::class, null, null) as OrganisationDataSource,
            channelDataSource = scope.b(ChannelDataSource::class, null, null) as ChannelDataSource,
            callerIdFormatter = scope.b(CallerIdFormatter::class, null, null) as CallerIdFormatter,
        )
    }
}
