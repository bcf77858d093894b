/*
 * Builds an EnterNameViewModel from the onboarding state repository, the tracking service and an
 * OnboardingStep, each resolved from the Koin scope. The ParametersHolder is not read.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.registration.EnterNameViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnterNameViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val repository = scope.get<OnboardingStateRepository>()
        val trackingService = scope.get<TrackingService>()
        // Which step gets tracked depends on the scope's OnboardingStep definition, and this
        // factory passes it through unchanged.
        val trackingOnboardingStep = scope.get<OnboardingStep>()

        return EnterNameViewModel(repository, trackingService, trackingOnboardingStep)
    }
}
