/*
 * Builds a GetUserOrChannelIdOfRecentTransfersUseCase for Koin from a recent-transfers data source
 * found in the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.call.transfer.usecase.GetUserOrChannelIdOfRecentTransfersUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetUserOrChannelIdOfRecentTransfersFactory :
    Function2<Scope, ParametersHolder, GetUserOrChannelIdOfRecentTransfersUseCase> {
    /**
     * The get() call has no type argument and relies on the constructor parameter's declared type.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetUserOrChannelIdOfRecentTransfersUseCase = GetUserOrChannelIdOfRecentTransfersUseCase(
        recentTransfersDataSource = scope.get(),
    )
}
