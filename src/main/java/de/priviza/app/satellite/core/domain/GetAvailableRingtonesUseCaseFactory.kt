/*
 * Lets Koin build a GetAvailableRingtonesUseCase as a plain function of a scope and its
 * parameters.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ringtone.usecase.GetAvailableRingtonesUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetAvailableRingtonesUseCaseFactory : Function2<Scope, ParametersHolder, GetAvailableRingtonesUseCase> {

    /**
     * Each call constructs a new instance and resolves the data source by the type that the
     * constructor expects.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetAvailableRingtonesUseCase = GetAvailableRingtonesUseCase(
            userAccountInformationDataSource = scope.get()
    )
}
