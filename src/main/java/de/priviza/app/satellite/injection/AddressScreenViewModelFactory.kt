/*
 * Builds an AddressScreenViewModel by resolving six dependencies from the given Koin scope and
 * passing them positionally to its constructor. The ParametersHolder is not read. If any lookup
 * finds no definition, Koin throws before the view model is constructed.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.address.AddressScreenViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.usecase.HouseNumberVerifierUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddressScreenViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        val provideAddressSuggestionUseCase = scope.get<ProvideAddressSuggestionUseCase>()
        val houseNumberAreaVerifierUseCase = scope.get<HouseNumberVerifierUseCase>()
        val logger = scope.get<Logger>()
        val trackingService = scope.get<TrackingService>()
        // The onboarding step comes from the scope's binding for OnboardingStep, so this factory
        // does not pick which step is tracked.
        val trackingOnboardingStep = scope.get<OnboardingStep>()

        // Arguments are positional, so this order must follow the constructor's parameter list.
        return AddressScreenViewModel(
            onboardingStateRepository,
            provideAddressSuggestionUseCase,
            houseNumberAreaVerifierUseCase,
            logger,
            trackingService,
            trackingOnboardingStep
        )
    }
}
