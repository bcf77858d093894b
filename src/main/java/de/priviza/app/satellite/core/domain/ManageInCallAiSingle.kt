/*
 * Builds a ManageInCallAiUseCase for Koin around an AiCallOperationsClient resolved from the
 * scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.ai.usecase.ManageInCallAiUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ManageInCallAiSingle : Function2<Scope, ParametersHolder, ManageInCallAiUseCase> {
    /**
     * The return type is inferred from the constructor call as ManageInCallAiUseCase.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ManageInCallAiUseCase(
        aiCallOperationsClient = scope.get<AiCallOperationsClient>(),
    )
}
