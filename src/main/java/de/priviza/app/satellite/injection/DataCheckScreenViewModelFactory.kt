/*
 * Builds a DataCheckScreenViewModel from five dependencies resolved out of the Koin scope and
 * ignores the ParametersHolder. The TrackingService goes in as the tracking parameter. Each
 * scope.get runs in order and throws if its type has no definition, so a missing binding makes
 * view model creation fail rather than yield a partial object.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckScreenViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.GetPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataCheckScreenViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val trackingService = scope.get<TrackingService>()
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        val finishOnboardingUseCase = scope.get<FinishOnboardingUseCase>()
        val getPhoneNumberUseCase = scope.get<GetPhoneNumberUseCase>()
        val logger = scope.get<Logger>()
        // Named arguments tie each dependency to its parameter, so the constructor's parameter
        // order can change without touching this call.
        return DataCheckScreenViewModel(
            tracking = trackingService,
            onboardingStateRepository = onboardingStateRepository,
            finishOnboardingUseCase = finishOnboardingUseCase,
            getPhoneNumberUseCase = getPhoneNumberUseCase,
            logger = logger
        )
    }
}
