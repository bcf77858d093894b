/*
 * Backs a developer options screen by merging carousels, a log-upload flag, the app version, the
 * user id and the account origin into one UI state. It also exposes actions that package or upload
 * diagnostics, clear dialog acknowledgements and carousel view data, purge the diagnostics
 * database, log out and log the Koin registry. One-shot events travel over two channels read as
 * flows: dialogs to show and carousel navigation. The only state owned here is the upload flag,
 * which sendLogs sets and hideLogFilesUploaded clears.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.database.diagnostics.DiagnosticsDatabase
import de.priviza.app.satellite.core.domain.carousel.contract.CarouselDataSource
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import de.priviza.app.satellite.core.domain.inbox.contract.CarouselViewTracker
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.other.contract.UserDialogAcknowledgementDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.telephony.system.PhoneAccountRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi

/**
 * Parameters without private are read only while building uiState and are not kept as fields.
 */
class DeveloperOptionsViewModel(
    private val app: Application,
    carouselDataSource: CarouselDataSource,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    appEnvironment: AppEnvironment,
    private val phoneAccountRepository: PhoneAccountRepository,
    private val carouselViewTracker: CarouselViewTracker,
    private val telephonyFeatureRepository: TelephonyFeatureRepository,
    private val logOutUseCase: LogOutUseCase,
    private val logger: Logger,
    private val diagnosticsDatabase: DiagnosticsDatabase,
    private val ioDispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
    private val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val userDialogAcknowledgementDataSource: UserDialogAcknowledgementDataSource,
) : AndroidViewModel(app) {

    /**
     * Becomes true only after an upload finishes and stays so until hideLogFilesUploaded resets
     * it; it feeds uiState so the screen can show a confirmation.
     */
    private val _showLogFilesUploadedFlow = MutableStateFlow(false)
    private val showLogFilesUploadedFlow = _showLogFilesUploadedFlow.asStateFlow()

    /**
     * A Channel created without a capacity is a rendezvous channel, so each send suspends until
     * the screen collects it; receiveAsFlow hands every dialog to exactly one collector.
     */
    private val _dialogManagerCommands = Channel<AppDialog>()
    val dialogManagerCommands = _dialogManagerCommands.receiveAsFlow()

    /**
     * Carries navigation events under the same rendezvous and single-collector rules as the dialog
     * channel.
     */
    private val _uiCommands = Channel<DeveloperOptionsUiCommands>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * combine emits nothing until every source has emitted once, so until then subscribers see the
     * empty initialValue; deviceSupportsConnectionService is not a flow and is re-read each time
     * any source emits.
     */
    val uiState: StateFlow<DeveloperOptionsScreenUiState> = combine(
        carouselDataSource.getCarousels(),
        showLogFilesUploadedFlow,
        flowOf(appEnvironment.appVersion),
        getLoginInformationUseCase.userId,
        userAccountInformationDataSource.accountOrigin,
    ) { carouselList, showLogsUploaded, appVersion, userId, accountOrigin ->
        DeveloperOptionsScreenUiState(
            carouselList,
            LoadingState.Present(showLogsUploaded),
            LoadingState.Present(userId),
            LoadingState.Present(telephonyFeatureRepository.deviceSupportsConnectionService()),
            LoadingState.Present(appVersion),
            LoadingState.Present(accountOrigin),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = DeveloperOptionsScreenUiState(),
    )

    /**
     * Tied to viewModelScope, so the write is cancelled if the ViewModel is cleared first.
     */
    fun writeDiagnosticsToFile() = viewModelScope.launch {
        packageDiagnosticsDataUseCase.packageAndWriteToCache()
    }

    /**
     * Uses applicationScope so the upload outlives this screen; the flag is set only if
     * packageAndUpload returns normally, and an exception leaves it false.
     */
    fun sendLogs() = applicationScope.launch {
        packageDiagnosticsDataUseCase.packageAndUpload()
        _showLogFilesUploadedFlow.value = true
    }

    /**
     * Lets the screen dismiss the confirmation; a later sendLogs sets it again.
     */
    fun hideLogFilesUploaded() {
        _showLogFilesUploadedFlow.value = false
    }

    fun setRecentlyOnboardedFlag() = viewModelScope.launch {
        onboardingStateRepository.updateRecentlyOnboarded(true)
    }

    fun logout() = viewModelScope.launch {
        logOutUseCase.logoutOwnDevice(false)
    }

    /**
     * Launched because send suspends until the screen is collecting uiCommands.
     */
    fun openCarousel(id: String) = viewModelScope.launch {
        _uiCommands.send(DeveloperOptionsUiCommands.NavigateToCarousel(id))
    }

    /**
     * This function removes both the dialogs acknowledgement record and the view tracker historical data relating to carousels.
     */
    fun clearAllDialogAcknowledgements() = viewModelScope.launch {
        // The steps run in order, so if clearing acknowledgements throws, the tracker data is not
        // deleted and nothing is logged.
        userDialogAcknowledgementDataSource.clearAllAcknowledgements()
        carouselViewTracker.deleteCarouselViewTrackerData()
        logger.d("All dialog acknowledgements and carousel view data cleared")
    }

    /**
     * This function removes the view tracker historical data relating to carousels.
     */
    fun deleteCarouselViewTrackerData() {
        // Unlike clearAllDialogAcknowledgements this returns Unit, so callers cannot wait on or
        // cancel the deletion.
        viewModelScope.launch {
            carouselViewTracker.deleteCarouselViewTrackerData()
        }
    }

    /**
     * Runs on the injected ioDispatcher rather than the scope's default dispatcher.
     */
    fun clearDiagnosticsDatabase() = viewModelScope.launch(ioDispatcher) {
        diagnosticsDatabase.purgeDataOfAllTables()
    }

    /**
     * Called directly on the caller's thread, with no coroutine.
     */
    fun openPhoneAccountSettings() {
        phoneAccountRepository.openPhoneAccountSettings()
    }

    fun showDialog(dialog: AppDialog) {
        viewModelScope.launch {
            _dialogManagerCommands.send(dialog)
        }
    }

    /**
     * The opt-in is required because instanceRegistry is internal Koin API; every registered
     * instance becomes one line of key and bean definition, framed by start and end markers and
     * logged in a single info call.
     */
    @OptIn(KoinInternalApi::class)
    fun logKoinMappings() {
        val graph = buildString {
            appendLine("--- Koin dependency tree start ---")
            app.getKoin().instanceRegistry.instances.forEach { entry ->
                appendLine("${entry.key} -> ${entry.value.beanDefinition}")
            }
            appendLine("--- Koin dependency tree end ---")
        }

        logger.i(graph)
    }
}
