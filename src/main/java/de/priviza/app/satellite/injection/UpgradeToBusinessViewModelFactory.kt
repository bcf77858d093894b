/*
 * Supplies Koin with an UpgradeToBusinessViewModel wired to the address suggestion use case and
 * the tracking service from the calling scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.UpgradeToBusinessViewModel
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class UpgradeToBusinessViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is ignored, so callers cannot pass values into this view model through Koin
     * parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each dependency is the scope's unqualified definition of its class, and every call
        // creates a new view model.
        return UpgradeToBusinessViewModel(
            provideAddressSuggestionUseCase = scope.get(ProvideAddressSuggestionUseCase::class, null, null),
            trackingService = scope.get(TrackingService::class, null, null)
        )
    }
}
