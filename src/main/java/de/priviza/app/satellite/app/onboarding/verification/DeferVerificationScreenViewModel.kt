/*
 * Holds the tracking service for this screen and, on each call, forwards one fixed onboarding step
 * to it.
 */
package de.priviza.app.satellite.app.onboarding.verification

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep

class DeferVerificationScreenViewModel(
    private val tracking: TrackingService,
) : ViewModel() {
    fun trackOnboarding() {
        tracking.trackOnboarding(OnboardingStep.DeferVerificationScreenFree)
    }
}
