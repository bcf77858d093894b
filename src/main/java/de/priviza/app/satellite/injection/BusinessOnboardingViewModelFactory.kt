package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.business.BusinessOnboardingViewModel

import dx.Scope

import zw.ParametersHolder

class BusinessOnboardingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Named arguments keep this call correct if BusinessOnboardingViewModel reorders its
        // constructor parameters.
        return BusinessOnboardingViewModel(
            remoteConfigDataSource = scope.get(),
            trackingService = scope.get()
        )
    }
}
