/*
 * Builds a WriteDiagnosticsToCacheUseCase for Koin from a context and a logger resolved from the
 * scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.diagnostic.usecase.WriteDiagnosticsToCacheUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class WriteDiagnosticsToCacheUseCaseFactory : Function2<Scope, ParametersHolder, WriteDiagnosticsToCacheUseCase> {

    /**
     * The context is looked up like any other definition, so one must be registered in Koin for
     * its type.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): WriteDiagnosticsToCacheUseCase = WriteDiagnosticsToCacheUseCase(
            context = scope.get(),
            logger = scope.get()
    )
}
