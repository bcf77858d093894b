/*
 * Ties the onboarding repository to this ViewModel's lifetime: when the ViewModel is cleared, the
 * repository's state is reset.
 */
package de.priviza.app.satellite.app.onboarding

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

class OnboardingViewModel(private val onboardingStateRepository: OnboardingStateRepository) :
    ViewModel() {
    override fun onCleared() {
        super.onCleared()
        onboardingStateRepository.reset()
    }
}
