/*
 * Builds a SetLastCallMetadataUseCase for Koin from the scope's LastCallMetadataDataSource.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.usecase.SetLastCallMetadataUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SetLastCallMetadataFactory : Function2<Scope, ParametersHolder, SetLastCallMetadataUseCase> {
    /**
     * It resolves the same data source type that GetAskUserForAppRatingFactory reads last-call
     * metadata from.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SetLastCallMetadataUseCase = SetLastCallMetadataUseCase(
        lastCallMetadataDataSource = scope.get<LastCallMetadataDataSource>(),
    )
}
