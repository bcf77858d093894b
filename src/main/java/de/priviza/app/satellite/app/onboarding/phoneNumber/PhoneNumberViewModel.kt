/*
 * Backs the phone number onboarding step by keeping the repository's onboarding data in a state
 * flow and chaining PhoneNumberHandleFlow into FormattedPhoneNumberFlow to expose a display
 * string. copyNumber reads the same state directly.
 */
package de.priviza.app.satellite.app.onboarding.phoneNumber

import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

class PhoneNumberViewModel(
    private val clipboardManager: ClipboardManager,
    onboardingStateRepository: OnboardingStateRepository,
    trackingService: TrackingService
) : ViewModel() {
    init {
        // The NumberFree step is tracked once per view model instance, when it is constructed.
        trackingService.trackOnboarding(OnboardingStep.NumberFree)
    }

    /**
     * The repository value is captured only once, here, so later repository changes do not reach
     * this flow.
     */
    private val onboardingData: MutableStateFlow<OnboardingData?> = MutableStateFlow(onboardingStateRepository.onboardingData)
    private val _phoneNumber: Flow<PhoneNumberAssignmentHandle?> =
        PhoneNumberHandleFlow(onboardingData)

    val phoneNumber: Flow<String?> = FormattedPhoneNumberFlow(_phoneNumber)

    fun copyNumber() {
        val phoneNumber = onboardingData.value?.phoneNumber


        // The raw, unformatted number serves as both clip label and text; nothing is copied when
        // no number is assigned.
        if (phoneNumber?.phoneNumber != null) {
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    phoneNumber.phoneNumber,
                    phoneNumber.phoneNumber
                )
            )
        }
    }
}
