/*
 * Builds a SetDefaultChannelUseCase for Koin from the SelectedChannelRepository resolved in the
 * given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.channel.usecase.SetDefaultChannelUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SetDefaultChannelFactory : Function2<Scope, ParametersHolder, SetDefaultChannelUseCase> {
    /**
     * Koin resolves the repository on each invocation and throws if this scope cannot supply it.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SetDefaultChannelUseCase = SetDefaultChannelUseCase(
        selectedChannelRepository = scope.get<SelectedChannelRepository>(),
    )
}
