/*
 * Builds a SetUserLastSawAppRatingTimestampUseCase for Koin from the
 * AppRatingInformationDataSource in the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.usecase.SetUserLastSawAppRatingTimestampUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SetUserLastSawAppRatingTimestampFactory :
    Function2<Scope, ParametersHolder, SetUserLastSawAppRatingTimestampUseCase> {
    /**
     * It resolves the same AppRatingInformationDataSource type that GetAskUserForAppRatingFactory
     * injects alongside the clock and configuration.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SetUserLastSawAppRatingTimestampUseCase = SetUserLastSawAppRatingTimestampUseCase(
        appRatingInformationDataSource = scope.get<AppRatingInformationDataSource>(),
    )
}
