/*
 * Builds a SetUpEmailPasswordViewModel from four dependencies resolved from the scope: the
 * email-in-use use case, the onboarding state repository, the tracking service and an
 * OnboardingStep. The ParametersHolder is not read, and each call yields a new instance.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.registration.SetUpEmailPasswordViewModel
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUpEmailPasswordViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Lookups run top to bottom, and the first missing definition throws and stops the rest.
        val isEmailAlreadyInUseUseCase = scope.get<IsEmailAlreadyInUseUseCase>()
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        val trackingService = scope.get<TrackingService>()
        // Passed as onboardingStep. The value is whatever OnboardingStep the scope binds, not a
        // fixed step.
        val trackingOnboardingStep = scope.get<OnboardingStep>()
        // Named arguments map the local names onto the constructor's tracking and onboardingStep
        // parameters, whose names differ from the locals.
        return SetUpEmailPasswordViewModel(
            isEmailAlreadyInUseUseCase = isEmailAlreadyInUseUseCase,
            onboardingStateRepository = onboardingStateRepository,
            tracking = trackingService,
            onboardingStep = trackingOnboardingStep
        )
    }
}
