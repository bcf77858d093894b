/*
 * Backs the explore-app sheet: it records an onboarding tracking event when created, exposes the
 * repository's sentVerification as a flow, sends one-off navigation commands to the UI through a
 * channel, and asks the repository to clear the recently-onboarded flag. The onboarding data is
 * read from the repository once, at construction, and nothing in this class updates it later.
 */
package de.priviza.app.satellite.app.ui.dialog.sheets

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ExploreAppSheetViewModel(
    val onboardingStateRepository: OnboardingStateRepository,
    tracking: TrackingService,
) : ViewModel() {
    init {
        tracking.trackOnboarding(OnboardingStep.ExploreAppSheet)
    }

    private val onboardingData = MutableStateFlow(onboardingStateRepository.onboardingData)

    val sentVerification = onboardingData.map { it?.sentVerification }

    /**
     * The default channel has no buffer, so each send suspends until a collector of uiCommands
     * takes the command, and each command reaches one collector only.
     */
    private val _uiCommands = Channel<ExploreAppSheetUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Sending runs in viewModelScope because it suspends; if nothing collects, the coroutine waits
     * until collection starts or the scope is cleared.
     */
    fun openUrlInBrowser(webUri: Uri) = viewModelScope.launch {
        _uiCommands.send(
            ExploreAppSheetUiCommand.NavigateToInAppWebBrowser(
                uri = webUri,
            ),
        )
    }

    fun setRecentlyOnboardedToFalse() {
        viewModelScope.launch {
            onboardingStateRepository.updateRecentlyOnboarded(false)
        }
    }
}
