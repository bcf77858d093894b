package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.sheets.ExploreAppSheetViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

/**
 * @suppress
 */
class ExploreAppSheetViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * Returns a new instance on each call. params is not used.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        // Both dependencies are taken from scope by class.
        return ExploreAppSheetViewModel(
            onboardingStateRepository = scope.b(OnboardingStateRepository::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
        )
    }
}
