/*
 * Builds the business onboarding view model by resolving its remote config data source and
 * tracking from the Koin scope it is given.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.business.BusinessOnboardingViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class BusinessOnboardingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // A new view model instance is created and returned on every call.
        return BusinessOnboardingViewModel(
            remoteConfigDataSource = scope.get(),
            tracking = scope.get()
        )
    }
}
