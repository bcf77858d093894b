/*
 * Builds an OnboardingViewModel around the OnboardingStateRepository resolved from the Koin scope.
 * Request parameters are ignored, and a missing repository binding makes Koin throw instead of
 * producing the view model.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.OnboardingViewModel
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        return OnboardingViewModel(onboardingStateRepository)
    }
}
