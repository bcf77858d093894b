package de.priviza.app.satellite.injection

import android.content.ClipboardManager
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.onboarding.phoneNumber.PhoneNumberViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import dx.a_2

/**
 * Builds PhoneNumberViewModel. ClipboardManager is requested from scope by class like the other
 * two dependencies. params is never read.
 */
class PhoneNumberViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    override fun invoke(scope: a_2, params: zw.a_2) = PhoneNumberViewModel(
            clipboardManager = scope.b(ClipboardManager::class, null, null),
            onboardingStateRepository = scope.b(OnboardingStateRepository::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
    )

}
