/*
 * Publishes the welcome pages of the older onboarding and reports onboarding steps to the tracking
 * service. start fills pages with every enum entry in declaration order. pageChanged looks the
 * shown index up in that list, so it tracks nothing before start has run.
 */
package de.priviza.app.satellite.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.EventSource
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep

/**
 * The pages of the older onboarding and the tracking of the user's way through them.
 */
class OnboardingViewModel(private val tracking: TrackingService) : ViewModel() {

    private val _pages = MutableLiveData<List<OnboardingPage>>()
    val pages: LiveData<List<OnboardingPage>> = _pages

    fun start() {
        _pages.value = OnboardingPage.entries
    }

    fun pageChanged(currentIndex: Int) {
        // Example: after start, index 1 maps to WELCOME_2 and tracks Welcome2 as a user
        // interaction. Index 3 or -1 gives null through getOrNull, and nothing is tracked.
        val step = when (_pages.value?.getOrNull(currentIndex)) {
            OnboardingPage.WELCOME_1 -> OnboardingStep.Welcome1(EventSource.UserInteraction)
            OnboardingPage.WELCOME_2 -> OnboardingStep.Welcome2(EventSource.UserInteraction)
            OnboardingPage.WELCOME_3 -> OnboardingStep.Welcome3(EventSource.UserInteraction)
            null -> null
        }
        step?.let { tracking.trackOnboarding(it) }
    }

    fun savePhoneNumber() {
        // Only the NumberFree step is tracked; no phone number passes through here.
        tracking.trackOnboarding(OnboardingStep.NumberFree)
    }
}
