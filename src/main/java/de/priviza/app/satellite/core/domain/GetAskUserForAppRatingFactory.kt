/*
 * Builds a GetAskUserForAppRatingUseCase for Koin from five scope-resolved dependencies: last-call
 * metadata, stored app-rating information, configuration, a clock and a logger.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.usecase.GetAskUserForAppRatingUseCase
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetAskUserForAppRatingFactory :
    Function2<Scope, ParametersHolder, GetAskUserForAppRatingUseCase> {
    /**
     * Named arguments are evaluated in the order written, so Koin resolves the dependencies top to
     * bottom and the first one without a definition stops the build with an exception; the clock
     * comes from ClockProvider, not the system clock directly.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetAskUserForAppRatingUseCase = GetAskUserForAppRatingUseCase(
        lastCallMetadataDataSource = scope.get<LastCallMetadataDataSource>(),
        appRatingInformationDataSource = scope.get<AppRatingInformationDataSource>(),
        configurationDataSource = scope.get<ConfigurationDataSource>(),
        clockProvider = scope.get<ClockProvider>(),
        logger = scope.get<Logger>(),
    )
}
