package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import dx.Scope
import zw.ParametersHolder

/**
 * Three dependencies come from scope, including packageDiagnosticsUseCase; parameters is never
 * read.
 */
class SendLogByEmailUseCaseFactory : Function2<Scope, ParametersHolder, SendLogByEmailUseCase> {

    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): SendLogByEmailUseCase = SendLogByEmailUseCase(
            packageDiagnosticsUseCase = scope.get(),
            logger = scope.get(),
            journal = scope.get()
    )
}
