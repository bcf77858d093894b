/*
 * Builds a SendLogByEmailUseCase for Koin from a diagnostics-packaging use case, a logger and a
 * journal, all resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SendLogByEmailUseCaseFactory : Function2<Scope, ParametersHolder, SendLogByEmailUseCase> {

    /**
     * Each call constructs a new instance and resolves each of the three dependencies by its type.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): SendLogByEmailUseCase = SendLogByEmailUseCase(
            packageDiagnosticsDataUseCase = scope.get(),
            logger = scope.get(),
            journal = scope.get()
    )
}
