/*
 * Koin factory function that builds a GetChannelDetailsUseCase from the given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelDetailsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetChannelDetailsUseCaseFactory : Function2<Scope, ParametersHolder, GetChannelDetailsUseCase> {

    /**
     * scope.get() infers the requested type from the constructor parameter, and Koin throws if no
     * matching definition is registered.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetChannelDetailsUseCase = GetChannelDetailsUseCase(
            channelDataSource = scope.get()
    )
}
