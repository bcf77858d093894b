/*
 * Builds a RecordTransferUseCase for Koin from the scope's recent-transfers data source.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.call.transfer.usecase.RecordTransferUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class RecordTransferFactory : Function2<Scope, ParametersHolder, RecordTransferUseCase> {
    /**
     * The untyped get() takes its type from the recentTransfersDataSource parameter.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): RecordTransferUseCase = RecordTransferUseCase(
        recentTransfersDataSource = scope.get(),
    )
}
