/*
 * Builds a GetPortingTicketProgressUseCase for Koin from a logger and a PortingDataSource, both
 * resolved from the given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetPortingTicketProgressUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetPortingTicketProgressFactory :
    Function2<Scope, ParametersHolder, GetPortingTicketProgressUseCase> {
    /**
     * The logger is resolved before the data source, so a missing Logger definition fails first.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetPortingTicketProgressUseCase = GetPortingTicketProgressUseCase(
        logger = scope.get<Logger>(),
        portingDataSource = scope.get<PortingDataSource>(),
    )
}
