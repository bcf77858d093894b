package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.UpgradeToBusinessViewModel
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

/**
 * @suppress
 */
class UpgradeToBusinessViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * params is unused, and both dependencies are requested from scope by class.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        return UpgradeToBusinessViewModel(
            provideAddressSuggestionUseCase = scope.b(ProvideAddressSuggestionUseCase::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
        )
    }
}
