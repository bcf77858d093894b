/*
 * Converts a small business under the data processing agreement and reports the result to the
 * screen. A private flag feeds the loading state, and results travel as one-off commands through a
 * channel. acceptDPA sets the flag, runs the conversion, tracks success, clears the flag and then
 * sends navigation or an error command.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.signAvv

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class SignAvvForSmallBusinessViewModel(
    private val trackingService: TrackingService,
    private val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher,
    private val acceptAvvUseCase: AcceptAvvUseCase,
    private val smallBusinessInfo: SmallBusinessInfo,
    private val application: Application,
) : ViewModel() {
    /**
     * True only while a conversion call runs; it is the sole input to uiState.
     */
    private val isAvvConclusionInProgress = MutableStateFlow(false)

    /**
     * combine over one flow passes its values as an array, so the first element is the flag;
     * stateIn starts from a default SignAvvUiState.
     */
    val uiState =
        combine(
            isAvvConclusionInProgress,
        ) { values ->
            SignAvvUiState(isLoading = values.firstOrNull() == true)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), SignAvvUiState())

    /**
     * A default channel has no buffer, so send waits until the screen collects, and each command
     * reaches a single collector.
     */
    private val _uiCommands = Channel<SignAvvUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    init {
        trackingService.trackInit()
    }

    fun acceptDPA() {
        logger.d("DO REST CALL: concludeAvv: $smallBusinessInfo")
        viewModelScope.launch(defaultDispatcher) {
            // Set before the suspending call, so loading covers the whole conversion.
            isAvvConclusionInProgress.emit(true)
            // A null id means the conversion failed
            val organisationId = acceptAvvUseCase.convertSmallBusiness(smallBusinessInfo)

            organisationId?.let { trackingService.trackConfirmSwitchToSmallBusiness(it.id) }

            // Cleared on both outcomes before sending, so loading ends even while send waits for a
            // collector.
            isAvvConclusionInProgress.emit(false)
            val command =
                if (organisationId != null) {
                    SignAvvUiCommand.NavigateToAiFeatureToggleScreen(
                        organisationId = organisationId,
                        organisationType = OrganisationType.SMALL_BUSINESS,
                    )
                } else {
                    SignAvvUiCommand.ShowErrorDialog
                }
            _uiCommands.send(command)
        }
    }

    /**
     * Each read logs, records a tracking event and parses the link from resources again.
     */
    val DPALink: Uri
        get() {
            logger.i("User opened small business link to DPA Website")
            trackingService.trackDpaLinkOpened()
            return Uri.parse(application.applicationContext.getString(R.string.avv_external_website_link))
        }
}
