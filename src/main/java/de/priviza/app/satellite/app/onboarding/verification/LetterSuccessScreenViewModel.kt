/*
 * Records the user's onboarding progress for the letter success screen through the injected
 * tracking service.
 */
package de.priviza.app.satellite.app.onboarding.verification

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep

class LetterSuccessScreenViewModel(private val tracking: TrackingService) : ViewModel() {

    /**
     * Sends one fixed onboarding step on each call.
     */
    fun trackOnboarding() {
        tracking.trackOnboarding(OnboardingStep.LetterSuccessScreenFree)
    }

}
