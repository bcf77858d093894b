/*
 * Builds a UserSwitchViewModel from the remote config data source, the onboarding state repository
 * and the tracking service, each resolved from the Koin scope. The ParametersHolder is ignored,
 * and each call returns a new instance.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.userSwitch.UserSwitchViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserSwitchViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val remoteConfigDataSource = scope.get<RemoteConfigDataSource>()
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        val trackingService = scope.get<TrackingService>()
        // The TrackingService is handed over as the constructor's tracking parameter, the same
        // name that DataCheckScreenViewModel and SetUpEmailPasswordViewModel use.
        return UserSwitchViewModel(
            remoteConfigDataSource = remoteConfigDataSource,
            onboardingStateRepository = onboardingStateRepository,
            tracking = trackingService
        )
    }
}
