/*
 * Builds the onboarding PhoneNumberViewModel from a Koin scope, giving it the clipboard manager,
 * the onboarding state repository and the tracking service.
 */
package de.priviza.app.satellite.injection

import android.content.ClipboardManager
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.phoneNumber.PhoneNumberViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PhoneNumberViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * ClipboardManager is resolved from the scope rather than fetched as an Android system service
     * here, so a definition for it must be registered in that scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = PhoneNumberViewModel(
            clipboardManager = scope.get(ClipboardManager::class, null, null),
            onboardingStateRepository = scope.get(OnboardingStateRepository::class, null, null),
            trackingService = scope.get(TrackingService::class, null, null)
    )

}
