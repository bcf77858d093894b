/*
 * Supplies Koin with an ExploreAppSheetViewModel wired to the onboarding state repository and the
 * tracking service from the calling scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.sheets.ExploreAppSheetViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class ExploreAppSheetViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is ignored, so the view model takes no arguments at resolution time.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The TrackingService goes to the parameter named tracking. Each lookup has no qualifier,
        // so only the default definition of each type is used.
        return ExploreAppSheetViewModel(
            onboardingStateRepository = scope.get(OnboardingStateRepository::class, null, null),
            tracking = scope.get(TrackingService::class, null, null)
        )
    }
}
