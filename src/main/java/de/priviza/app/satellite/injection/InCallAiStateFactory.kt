/*
 * Builds an InCallAiState from the call-state repository, the in-call AI use case, a logger and an
 * application-level coroutine scope, all resolved from Koin by type.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.call.InCallAiState

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InCallAiStateFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {

        return InCallAiState(
            callStateRepository = scope.get(),
            manageInCallAiUseCase = scope.get(),
            logger = scope.get(),
            applicationScope = scope.get()
        )
    }
}
