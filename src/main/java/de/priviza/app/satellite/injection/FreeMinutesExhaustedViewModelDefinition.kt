/*
 * Provides a FreeMinutesExhaustedViewModel, typed as ViewModel, built from a Logger and the
 * UserIsEntitledToSubscribeToSatellitePlusUseCase. Both are resolved from the requesting scope,
 * and the request parameters are ignored.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.FreeMinutesExhaustedViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FreeMinutesExhaustedViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val logger = scope.get<Logger>()
        // The use case is resolved as an instance from the scope and handed over unchanged; this
        // definition never runs it.
        val userIsEntitledToSubscribeToSatellitePlusUseCase =
            scope.get<UserIsEntitledToSubscribeToSatellitePlusUseCase>()

        return FreeMinutesExhaustedViewModel(
            logger = logger,
            userIsEntitledToSubscribeToSatellitePlusUseCase = userIsEntitledToSubscribeToSatellitePlusUseCase
        )
    }
}
