/*
 * Turns app-wide state (library load result, account and Plus-expiry notice, login, call state,
 * tutorial and onboarding flags) into one-shot navigation commands on a shared flow that the UI
 * collects. The constructor starts four collectors in the application scope, and each one emits a
 * command when its combined condition holds. Commands that may become due before the UI subscribes
 * go through emitWhenCollected, which waits for a subscriber because the flow has no replay.
 * Callers also push commands directly for intent deep links, dialpad numbers and a call-screen
 * check on each activity resume.
 */
package de.priviza.app.satellite.app

import android.net.Uri

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.repository.LibraryLoadingStateRepository
import de.priviza.app.satellite.repository.SettingsNotificationRepository
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.isCallOngoing
import de.priviza.app.satellite.util.navigation.NavigationCommand

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class NavigationCommandRepository(
    private val logger: Logger,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val callStateRepository: CallStateRepository,
    private val settingsNotificationRepository: SettingsNotificationRepository,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val libraryLoadingStateRepository: LibraryLoadingStateRepository,
    private val applicationScope: CoroutineScope,
    private val shouldShowSamsungNotificationTutorialUseCase: ShouldShowSamsungNotificationTutorialUseCase,
    private val onboardingStateRepository: OnboardingStateRepository,
) {
    /**
     * Built with no replay and no extra buffer, emit drops the command when nobody collects. When
     * collectors exist, emit suspends until each has taken the command.
     */
    private val _uiCommands: MutableSharedFlow<NavigationCommand> = MutableSharedFlow<NavigationCommand>()
    /**
     * The logging operators run per collector, so each new collector logs its own start and
     * completion, and each emission is logged once per collector.
     */
    val uiCommands: Flow<NavigationCommand> = _uiCommands
        .asSharedFlow()
        .onStart { logger.v("MainActivityState uiCommands flow started.") }
        .onEach { command -> logger.v("MainActivityState uiCommands flow emitted: $command.") }
        .onCompletion { logger.v("MainActivityState uiCommands flow completed.") }

    init {
        // The collectors live as long as applicationScope, not an activity, and init returns at
        // once.
        applicationScope.launch {
            initFlowCollections()
        }
    }

    /**
     * coroutineScope keeps this function suspended until all four child collectors end, and a
     * failure in one cancels the others.
     */
    private suspend fun initFlowCollections() = coroutineScope {
            logger.v("NavigationCommandViewModel init flow collections")

            launch {
                // Only an explicit false navigates, while null and true do nothing. The map yields
                // Unit, and collect() drains it only to run that side effect.
                libraryLoadingStateRepository.pjsipLoadedSuccessful
                    .map { pjsipLoadedSuccessful ->
                        if (pjsipLoadedSuccessful == false) {
                            // The load result is set once, at start, before the layout collects.
                            emitWhenCollected(NavigationCommand.NavigateToDeviceNotSupportedScreen)
                        }
                    }
                    .collect()
            }

            launch {
                // A new value from either source re-runs isPlusExpired, and every result that is
                // true emits the dialog command again.
                combine(
                    userAccountInformationDataSource.accountState,
                    settingsNotificationRepository.plusExpired,
                    ::isPlusExpired
                ).collect { isPlusExpired ->
                    if (isPlusExpired) {
                        // A notice already there at start comes before the layout collects.
                        emitWhenCollected(NavigationCommand.ShowPlusDowngradeDialog)
                    }
                }
            }

            launch {
                // This is true only when logged in (userId is not null), with no pending Plus
                // downgrade and no ongoing call. For example, a call ending while logged in flips
                // it to true and emits. It uses plain emit, so the command is lost if nothing is
                // collecting.
                combine(
                    getLoginInformationUseCase.userId,
                    settingsNotificationRepository.plusExpired,
                    userAccountInformationDataSource.accountState,
                    callStateRepository.callState,
                    { userId, plusExpired, accountState, callState ->
                        userId != null && !isPlusExpired(accountState, plusExpired) && !callState.isCallOngoing()
                    }).collect { conditionToHandleDeeplinkMet ->
                    if (conditionToHandleDeeplinkMet) {
                        _uiCommands.emit(NavigationCommand.HandleDeepLinkIfNeeded)
                    }
                }
            }

            launch {
                // The tutorial wins: if both flags are true, only the tutorial command is sent.
                combine(
                    shouldShowSamsungNotificationTutorialUseCase.shouldShow,
                    onboardingStateRepository.getRecentlyOnboarded()
                ) { tutorialCondition, recentlyOnboarded ->
                    // Both are due before the layout collects (after the onboarding's login).
                    if (tutorialCondition) {
                        emitWhenCollected(NavigationCommand.NavigateToSamsungNotificationTutorialDialog)
                    } else if (recentlyOnboarded) {
                        emitWhenCollected(NavigationCommand.ShowExploreAppSheet)
                    }
                }.collect()
            }

        }

    // True when a Plus-expired notice is pending and the account is no longer Plus.
    private fun isPlusExpired(
        accountState: AccountState?,
        plusExpiredNotification: Boolean?
    ): Boolean {
        // A null account state counts as not Plus, and a null notice counts as none. For example,
        // (null, true) gives true and (PLUS, true) gives false.
        val isPlusAccount = accountState == AccountState.PLUS
        val isPlusExpiredNotification = plusExpiredNotification == true
        return !isPlusAccount && isPlusExpiredNotification
    }

    private fun redirectToCallActivityIfInCall(): Job =
        applicationScope.launch {
            // first() takes a single snapshot, so a call starting later does not trigger this
            // redirect.
            val callState = callStateRepository.callState.first()
            logger.d("redirectToCallActivityIfInCall: current call state is $callState")

            if (callState.isCallOngoing()) {
                _uiCommands.emit(NavigationCommand.NavigateToCallActivity)
            }
        }

    /**
     * Plain emit is used, so the deep link is dropped if no collector is subscribed at that
     * moment.
     */
    fun handleDeeplinkFromIntent(uri: Uri) {
        logger.d("handleDeeplinkFromIntent: $uri")
        applicationScope.launch {
            _uiCommands.emit(
                NavigationCommand.DeeplinkFromIntent(uri)
            )
        }
    }

    /**
     * The returned Job lets callers wait for or cancel the emission. With no timeout, it stays
     * suspended until some collector appears.
     */
    fun navigateToDialpad(phoneNumber: String): Job =
        applicationScope.launch {
            // On a cold start the number comes before the layout collects.
            emitWhenCollected(NavigationCommand.NavigateToDialpad(phoneNumber = CallerId.PhoneNumber.of(phoneNumber)))
        }

    /**
     * Emits [command] once the layout collects: emitted before that, it would be dropped, as the
     * flow keeps no commands for later collectors.
     */
    private suspend fun emitWhenCollected(command: NavigationCommand) {
        // This returns at once if a subscriber already exists, and otherwise suspends until the
        // count rises above zero.
        _uiCommands.subscriptionCount.first { it > 0 }
        _uiCommands.emit(command)
    }

    /**
     * Each resume launches a fresh one-off check, and its Job is discarded.
     */
    fun onActivityResumed() {
        redirectToCallActivityIfInCall()
    }

}
