/*
 * Builds a RequestNumberPortingUseCase for Koin from the number porting functions and a logger,
 * both resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.porting.usecase.RequestNumberPortingUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class RequestNumberPortingUseCaseFactory : Function2<Scope, ParametersHolder, RequestNumberPortingUseCase> {

    /**
     * Each call constructs a new use case, and each argument is matched to a definition by its
     * type.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): RequestNumberPortingUseCase = RequestNumberPortingUseCase(
            numberPortingFunctions = scope.get(),
            logger = scope.get()
    )
}
