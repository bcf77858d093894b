/*
 * Builds a PlusDowngradeDialogViewModel, typed as ViewModel, from the
 * UserIsEntitledToSubscribeToSatellitePlusUseCase, the SettingsNotificationRepository, the
 * TrackingService and a Logger. All four are taken from the requesting scope, and the request
 * parameters are ignored.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.PlusDowngradeDialogViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import de.priviza.app.satellite.repository.SettingsNotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PlusDowngradeDialogViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val userIsEntitledToSubscribeToSatellitePlusUseCase =
            scope.get<UserIsEntitledToSubscribeToSatellitePlusUseCase>()
        val settingsNotificationRepository =
            scope.get<SettingsNotificationRepository>()

        val trackingService = scope.get<TrackingService>()
        val logger = scope.get<Logger>()

        // The TrackingService goes into the constructor parameter named tracking, not
        // trackingService. Named arguments let the local and parameter names differ without
        // depending on position.
        return PlusDowngradeDialogViewModel(
            userIsEntitledToSubscribeToSatellitePlusUseCase = userIsEntitledToSubscribeToSatellitePlusUseCase,
            settingsNotificationRepository = settingsNotificationRepository,
            tracking = trackingService,
            logger = logger
        )
    }
}
