/*
 * Builds an UnregisterPushTokenUseCase for Koin from four dependencies resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.push.usecase.UnregisterPushTokenUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class UnregisterPushTokenUseCaseFactory : Function2<Scope, ParametersHolder, UnregisterPushTokenUseCase> {

    /**
     * The return type is inferred from the constructor call, and it must match the third type
     * argument of Function2 for the override to compile.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ) = UnregisterPushTokenUseCase(
            logger = scope.get(),
            pushTokenProviderDataSource = scope.get(),
            pushTokenRegistrationDataSource = scope.get(),
            getLoginInformationUseCase = scope.get()
    )
}
