/*
 * Builds a PhoneNumberViewModel from an Android ClipboardManager, the onboarding state repository
 * and the tracking service. All three are taken from the Koin scope and passed by name, and the
 * ParametersHolder is not read.
 */
package de.priviza.app.satellite.injection

import android.content.ClipboardManager

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.phoneNumber.PhoneNumberViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PhoneNumberViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The type comes from the declared variable type rather than a type argument, so scope.get
        // infers ClipboardManager. The scope must bind one.
        val clipboardManager: ClipboardManager = scope.get()
        val onboardingStateRepository = scope.get<OnboardingStateRepository>()
        val trackingService = scope.get<TrackingService>()
        return PhoneNumberViewModel(
            clipboardManager = clipboardManager,
            onboardingStateRepository = onboardingStateRepository,
            trackingService = trackingService
        )
    }
}
