/*
 * Builds a DeleteAllUserDataUseCase for Koin, handing it the UserDataDeletionService found in the
 * given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.other.contract.UserDataDeletionService
import de.priviza.app.satellite.core.domain.other.usecase.DeleteAllUserDataUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class DeleteAllUserDataFactory : Function2<Scope, ParametersHolder, DeleteAllUserDataUseCase> {
    /**
     * The lookup happens on each call, so the service must already be defined in the scope, or
     * Koin throws.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): DeleteAllUserDataUseCase = DeleteAllUserDataUseCase(
        userDataDeletionService = scope.get<UserDataDeletionService>(),
    )
}
