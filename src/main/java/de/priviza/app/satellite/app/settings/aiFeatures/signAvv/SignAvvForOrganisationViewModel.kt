/*
 * Holds the state and actions of the sign screen for one organisation. Creating it tracks that the
 * sheet was opened, and the link getter tracks and returns the external document address.
 * Accepting calls the use case on the injected dispatcher. A progress flag drives the loading
 * state, and the outcome is sent as a single command through a channel that the screen collects.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SignAvvForOrganisationViewModel(
    private val trackingService: TrackingService,
    private val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher,
    private val acceptAvvUseCase: AcceptAvvUseCase,
    private val organisationId: OrganisationId,
    private val organisationType: OrganisationType,
    private val application: Application,
) : ViewModel() {
    private val isAvvConclusionInProgress = MutableStateFlow(false)

    /**
     * With one source flow, the values array holds only the progress flag, so isLoading mirrors
     * it. Until sharing starts, the default-constructed state is exposed.
     */
    val uiState: StateFlow<SignAvvUiState> = combine(isAvvConclusionInProgress) { values ->
        SignAvvUiState(isLoading = values.firstOrNull() == true)
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), SignAvvUiState())

    /**
     * This is a rendezvous channel: send suspends until the screen's collector takes the command.
     * A result produced while nothing is collecting therefore waits instead of being dropped, and
     * each command reaches only one collector.
     */
    private val _uiCommands = Channel<SignAvvUiCommand>()
    val uiCommands: Flow<SignAvvUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * Runs once per view model instance, so reopening the screen after a configuration change does
     * not track the sheet again.
     */
    init {
        trackingService.trackOpenAcceptAvvSheet(organisationId.id)
    }

    fun acceptDPA() {
        trackingService.trackAcceptAvvForExistingOrganisations(organisationId.id)
        viewModelScope.launch(defaultDispatcher) {
            isAvvConclusionInProgress.emit(true)
            val avvResult = acceptAvvUseCase.acceptCurrentAVV(organisationId)
            val result =
                if (avvResult) {
                    SignAvvUiCommand.NavigateToAiFeatureToggleScreen(organisationId, organisationType)
                } else {
                    SignAvvUiCommand.ShowErrorDialog
                }
            // The flag is cleared before sending because send may suspend until the screen
            // collects. The loading indicator therefore ends before the dialog appears or
            // navigation happens.
            isAvvConclusionInProgress.emit(false)
            _uiCommands.send(result)
        }
    }

    fun getDPALink(): Uri {
        logger.i("User opened organisation link to DPA Website")
        trackingService.trackShowAvv(organisationId.id)
        // The address is read from a string resource through the application context, so no
        // activity is needed to build the Uri.
        return Uri.parse(application.applicationContext.getString(R.string.avv_external_website_link))
    }
}
