/*
 * Supplies a support settings screen with its display state and a stream of one-shot commands.
 * uiState merges the available support channels and a feature-toggle flag with the app version.
 * Each click handler launches a coroutine that usually records a tracking event, may look up an
 * organisation id, and then sends a command into the channel that the screen reads through
 * uiCommands. Uploading diagnostics takes two steps: onLoguploadClicked asks the screen for
 * confirmation, and the consent handler then packages and uploads the data and sends the outcome
 * through the same channel.
 */
package de.priviza.app.satellite.app.settings.support

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.OpenChat
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.OpenDiagnosticsUploadConfirmation
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.OpenFaq
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.OpenTicket
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.ShowDiagnosticsUploadFailed
import de.priviza.app.satellite.app.settings.support.SupportScreenUiCommands.ShowDiagnosticsUploadSucceeded
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.SupportType
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import de.priviza.app.satellite.core.domain.user.usecase.GetAvailableSupportChannelUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetOrganisationIdsUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList

/**
 * The first three parameters are not stored as properties, because only the uiState initializer
 * uses them.
 */
class SupportScreenViewModel(
    appEnvironment: AppEnvironment,
    getAvailableSupportChannelUseCase: GetAvailableSupportChannelUseCase,
    featureToggleDataSource: FeatureToggleDataSource,
    private val getOrganisationIdsUseCase: GetOrganisationIdsUseCase,
    private val trackingService: TrackingService,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase,
    private val logger: Logger,
    private val applicationScope: CoroutineScope,
) : ViewModel() {
    /**
     * combine emits only after both upstream flows have produced a value. Until then, and before
     * anyone subscribes, collectors see the default SupportScreenUiState(). Whether upstream
     * collection is running depends on the WhileSubscribedWithDefaultTimeout sharing policy.
     */
    val uiState: StateFlow<SupportScreenUiState> = combine(
        getAvailableSupportChannelUseCase.supportChannels,
        featureToggleDataSource.hasSmsAlpha,
    ) { supportChannels, hasSmsBeta ->
        SupportScreenUiState(
            appVersion = appEnvironment.appVersion,
            availableSupportChannels = supportChannels.toImmutableList(),
            showSmsFeedback = hasSmsBeta,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = SupportScreenUiState(),
    )

    /**
     * Commands are one-shot. The channel is buffered, so send does not wait for a collector, and
     * receiveAsFlow hands each command to a single collector without replay.
     */
    private val _uiCommands = Channel<SupportScreenUiCommands>(Channel.BUFFERED)
    val uiCommands: Flow<SupportScreenUiCommands> = _uiCommands.receiveAsFlow()

    /**
     * A beta ticket never carries an organisation id. The tracking call finishes before the
     * command is sent.
     */
    fun onBetaFeedbackClicked() = viewModelScope.launch {
        trackingService.trackSupportContacted(SupportType.Beta)
        _uiCommands.send(
            OpenTicket(
                tag = SupportTicketTag.BETA,
                organisationId = null,
            )
        )
    }

    /**
     * Like the Priviza handler, this tracks the contact first and then opens a ticket for the
     * user's first organisation.
     */
    fun onBusinessSupportClicked() = viewModelScope.launch {
        trackingService.trackSupportContacted(SupportType.Business)

        // first() takes the current list once and stops collecting. firstOrNull picks its head, so
        // [a, b] gives a and an empty list gives null, which opens the ticket without an
        // organisation.
        val organisationId = getOrganisationIdsUseCase().first().firstOrNull()
        _uiCommands.send(
            OpenTicket(
                tag = SupportTicketTag.BUSINESS,
                organisationId = organisationId,
            )
        )
    }

    /**
     * The chat command carries no data.
     */
    fun onChatSupportClicked() = viewModelScope.launch {
        trackingService.trackSupportContacted(SupportType.Chat)
        _uiCommands.send(OpenChat)
    }

    fun onFaqClicked() = viewModelScope.launch {
        // The URL is read from remote config on every click, so a changed config value applies to
        // the next click.
        val url = Uri.parse(remoteConfigDataSource.supportFaqUrl)
        trackingService.trackSupportFaqOpened()
        _uiCommands.send(OpenFaq(uri = url))
    }

    fun onLoguploadClicked() = viewModelScope.launch {
       // No tracking happens here, and nothing is uploaded yet. The upload starts only when the
       // screen confirms and calls the consent handler.
       _uiCommands.send(OpenDiagnosticsUploadConfirmation)
    }

    fun onPrivizaSupportClicked() = viewModelScope.launch {
        trackingService.trackSupportContacted(SupportType.Priviza)

        // This uses the same single-shot lookup as the business handler. It sends the first
        // organisation id, or null when there is none.
        val organisationId = getOrganisationIdsUseCase().first().firstOrNull()
        _uiCommands.send(
            OpenTicket(
                tag = SupportTicketTag.PRIVIZA,
                organisationId = organisationId,
            )
        )
    }

    // Launched in the application scope, not the ViewModel's own scope.
    fun onUploadDiagnostigDataConsent() = applicationScope.launch {
        // Because the job belongs to applicationScope, cancelling viewModelScope when the
        // ViewModel is cleared does not stop a packaging or upload that is already running.
        logger.i("User consented to upload diagnostic data.")
        // The result goes through the same buffered channel, so this send does not wait for the
        // screen; it is delivered once the screen collects again.
        when(packageDiagnosticsDataUseCase.packageAndUpload()) {
            is Either.Left -> _uiCommands.send(ShowDiagnosticsUploadFailed)
            is Either.Right -> _uiCommands.send(ShowDiagnosticsUploadSucceeded)
        }
    }
}
