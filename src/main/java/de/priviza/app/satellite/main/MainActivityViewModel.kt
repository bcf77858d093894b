/*
 * Backs the main screen by turning injected data sources and use cases into observable state and
 * one-shot UI commands, and by routing incoming intents to navigation. Most derived values are
 * built with combine and, where a snapshot is needed, turned into StateFlows in viewModelScope
 * with a default-timeout WhileSubscribed policy, so upstream work pauses after the last collector
 * leaves. User actions launch coroutines that call use cases, record tracking events or emit
 * commands on a shared flow the activity collects. Intent handling tries a phone-number intent,
 * then a process-text intent, then a generic deeplink URI, stopping at the first handler that
 * succeeds.
 */
package de.priviza.app.satellite.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.NavigationCommandRepository
import de.priviza.app.satellite.app.navigation.deeplinkUriOrNull
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForDrawerUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.SetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.event.usecase.GetEventCountAllChannelsButActiveUseCase
import de.priviza.app.satellite.core.domain.event.usecase.GetEventCountForChannelUseCase
import de.priviza.app.satellite.core.domain.event.usecase.HasDefaultChannelOpenTasksUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SubscribeEventCountsForDrawerUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.Tab
import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.domain.user.usecase.IsBusinessUserUseCase
import de.priviza.app.satellite.core.ui.components.TabBarItem
import de.priviza.app.satellite.notification.Notifier
import de.priviza.app.satellite.repository.AppUpdateRepository
import de.priviza.app.satellite.repository.business.BusinessAccountRepository
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepository

import java.net.URI

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainActivityViewModel(
    notifier: Notifier,
    contingentDataSource: ContingentDataSource,
    private val configurationDataSource: ConfigurationDataSource,
    firstAnniversaryNotificationRepository: FirstAnniversaryNotificationRepository,
    private val tracking: TrackingService,
    private val appEnvironment: AppEnvironment,
    appUpdateRepository: AppUpdateRepository,
    businessAccountRepository: BusinessAccountRepository,
    private val logger: Logger,
    hasDefaultChannelOpenTasksUseCase: HasDefaultChannelOpenTasksUseCase,
    getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val setDefaultChannelUseCase: SetDefaultChannelUseCase,
    getChannelsForDrawerUseCase: GetChannelsForDrawerUseCase,
    private val getEventCountForChannelUseCase: GetEventCountForChannelUseCase,
    getEventCountAllChannelsButActiveUseCase: GetEventCountAllChannelsButActiveUseCase,
    subscribeEventCountsForDrawerUseCase: SubscribeEventCountsForDrawerUseCase,
    defaultDispatcher: CoroutineDispatcher,
    isBusinessUserUseCase: IsBusinessUserUseCase,
    private val featureToggleDataSource: FeatureToggleDataSource,
    private val navigationCommandRepository: NavigationCommandRepository,
    private val applicationContext: Context,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
) : ViewModel() {

    // Business users have to update when the installed version is below the required business minimum.
    val showBusinessUpdateActivity =
        combine(
            businessAccountRepository.loggedInUserHasBusinessAccount,
            appUpdateRepository.appUpdateInformation,
        ) { isBusinessUser, appUpdateInformation ->
            appUpdateInformation != null &&
                isBusinessUser &&
                appUpdateInformation.businessMinVersion.also {
                    // Because && short-circuits, this log only runs when update information exists
                    // and the user is a business user; also returns the value unchanged, so with
                    // businessMinVersion 120 and versionCode 115 the result is true.
                    logger.d("Check business min version: $it vs ${appEnvironment.versionCode}")
                } > appEnvironment.versionCode
        }

    /**
     * Starts as an empty Contingent() until the data source emits; onRemainingMinutesClicked reads
     * the cached value, which stays at the initial or last value while nobody collects.
     */
    val contingent =
        contingentDataSource.contingentForCurrentMonth.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribedWithDefaultTimeout(),
            Contingent(),
        )
    /**
     * Null until the repository emits, so collectors see no notification at first.
     */
    val firstAccountAnniversaryNotification =
        firstAnniversaryNotificationRepository
            .subscribeForFirstAnniversaryNotification()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                null,
            )

    /**
     * Not converted with stateIn, so every collector runs its own combine and trackShowContingent
     * fires on each recomputation that yields true. isPlusEnabled is read inside the lambda, so a
     * change there is only picked up when one of the three flows emits. Example: a non-PLUS
     * account with Plus enabled, 5 minutes remaining and a threshold of 10 gives true.
     */
    val showRemainingMinutesCounter =
        combine(
            contingent,
            contingentDataSource.contingentSettings,
            userAccountInformationDataSource.accountState,
        ) { contingent, settings, accountState ->
            if (accountState != AccountState.PLUS && configurationDataSource.isPlusEnabled && contingent.remaining <= settings.noticeThreshold) {
                tracking.trackShowContingent()
                true
            } else {
                false
            }
        }

    /**
     * combine emits only after all four flows have emitted once, so until then collectors get the
     * default ConnectionsState(); flowOn runs the upstream combining on defaultDispatcher.
     */
    val channelSelectionState =
        combine(
            getDefaultChannelUseCase.value,
            getChannelsForDrawerUseCase.allGroupings,
            isBusinessUserUseCase.isBusinessUser(),
            getEventCountAllChannelsButActiveUseCase.eventCount,
        ) { defaultChannel, groupings, isBusiness, counter ->
            ConnectionsState(
                activeChannel = defaultChannel,
                allGroupings = groupings,
                showUpselling = isBusiness.not(),
                totalUnreadEventCountWithoutCurrentConnection = counter,
            )
        }.flowOn(defaultDispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                ConnectionsState(),
            )

    /**
     * No replay and no buffer: emit suspends until current subscribers take the command, and a
     * command emitted while nobody collects is dropped.
     */
    private val _uiCommands = MutableSharedFlow<UiCommand>()
    val uiCommands: Flow<UiCommand> = _uiCommands.asSharedFlow()

    init {
        // Runs once per ViewModel instance, so voicemail notifications are dismissed on creation,
        // not on every configuration change of the activity.
        notifier.dismissVoicemailNotifications()
    }

    /**
     * Exposed as the use case's flow directly, without caching or a default value.
     */
    val showInboxBadgeIcon = hasDefaultChannelOpenTasksUseCase.hasOpenTasks

    fun handleDeepLinkFromIntent(intent: Intent?) {
        logger.v("handleDeepLinkFromIntent was called with intent: $intent")
        // Handlers are tried in order and each returns true only when it navigated, so a
        // phone-number intent is never also treated as text or as a generic deeplink.
        if (!handlePhoneNumberDeeplink(intent)) {
            if (!handleProcessTextIntent(intent)) {
                intent.deeplinkUriOrNull?.also { deeplinkUri ->
                    navigationCommandRepository.handleDeeplinkFromIntent(deeplinkUri)
                }
            }
        }
    }

    /**
     * Fetched once at construction; every caller shares this same flow instance.
     */
    val unreadEventCounts = subscribeEventCountsForDrawerUseCase.getUnreadEventCounts()

    fun onRemainingMinutesClicked() =
        viewModelScope.launch {
            logger.d("onRemainingMinutesClicked")
            // Example: remaining 3 shows the Plus advertising dialog, while remaining 0 or less
            // shows the exhausted dialog.
            if (contingent.value.remaining > 0) {
                logger.d("remainingMinutes > 0")
                _uiCommands.emit(UiCommand.ShowPlusAdvertisingDialog)
            } else {
                logger.d("remainingMinutes <= 0")
                _uiCommands.emit(UiCommand.ShowFreeMinutesExhaustedDialog)
            }
        }

    fun setBetaFlagIfAppIsInBetaBuild() {
        viewModelScope.launch {
            // Only beta builds set the flag; other builds leave the toggle untouched.
            if (appEnvironment.isBeta()) {
                featureToggleDataSource.setAndroidBetaFlag()
            }
        }
    }

    fun setDefaultChannel(channel: Channel) =
        viewModelScope.launch {
            // Compares against the cached selection state using Channel's equality, so reselecting
            // the active channel neither switches nor tracks.
            if (channel == channelSelectionState.value.activeChannel) {
                logger.d("setDefaultChannel:The selected telephony connection is already active. Not changing connection.")
                return@launch
            }

            setDefaultChannelUseCase.invoke(channel.id)
            // Counted after the switch, so tracking records whether the newly selected channel has
            // unread events.
            val unreadEventsCount = getEventCountForChannelUseCase.getEventCount(channel.id)
            tracking.trackSwitchChannel(unreadEventsCount > 0)
        }

    fun showUpsellingClicked() =
        viewModelScope.launch {
            // Tracking happens before emit, so the event is recorded even if no collector receives
            // the command.
            tracking.trackChannelSwitcherUpselling()
            _uiCommands.emit(UiCommand.OpenBusinessUpsellingBottomSheet)
        }

    /**
     * A URI without a path is tracked as an empty string.
     */
    fun trackDeeplinkNavigation(uri: Uri) = tracking.trackDeeplinkNavigation(uri.path.orEmpty())

    fun trackOpenByPushNotification(intent: Intent?) {
        // Only intents carrying the flag set to true are tracked; a null intent or missing extra
        // is ignored.
        if (intent?.getBooleanExtra(
                "OPENED_BY_PUSH_NOTIFICATION",
                false,
            ) == true
        ) {
            // Either extra may be absent, in which case null is passed on to tracking.
            val type =
                intent.getStringExtra("OPENED_BY_PUSH_NOTIFICATION_TYPE")
            val campaignId =
                intent.getStringExtra("MainActivity.campaignId")
            tracking.trackDidOpenPush(type, campaignId)
        }
    }

    fun trackTabBarClicked(tabBarItem: TabBarItem) =
        viewModelScope.launch {
            val tab =
                when (tabBarItem) {
                    TabBarItem.Inbox -> Tab.Inbox
                    TabBarItem.Contacts -> Tab.Contacts
                    TabBarItem.Dialpad -> Tab.Dialpad
                    TabBarItem.Settings -> Tab.Settings
                }
            tracking.trackChangeTab(tab)
        }

    private fun handlePhoneNumberDeeplink(newIntent: Intent?): Boolean {
        if (newIntent == null) {
            logger.i("handlePhoneNumberDeeplink was called with null intent")
            return false
        }
        // View, dial and call intents are all accepted; any other action falls through to the next
        // handler.
        if (
            newIntent.action != Intent.ACTION_VIEW &&
            newIntent.action != Intent.ACTION_DIAL &&
            newIntent.action != Intent.ACTION_CALL
        ) {
            logger.i("handlePhoneNumberDeeplink was called with intent that is not ACTION_VIEW")
            return false
        }

        logger.i("handlePhoneNumberDeeplink was called with ACTION_VIEW intent")
        val deeplinkUri =
            try {
                // A parse exception is logged and turned into null, which is then handed to the
                // phone number parser instead of aborting.
                URI(newIntent.data.toString())
            } catch (e: Exception) {
                logger.w(e, "Failed to parse URI.")
                null
            }
        // This overload takes a possibly null URI and reports failure by returning null.
        val phoneNumber = CallerId.PhoneNumber.of(deeplinkUri, logger)
        if (phoneNumber == null) {
            logger.w("Failed to parse phone number from intent: ${newIntent.data}")
            return false
        } else {
            // Returning true stops handleDeepLinkFromIntent from trying the remaining handlers.
            navigationCommandRepository.navigateToDialpad(phoneNumber.value)
            return true
        }
    }

    private fun handleProcessTextIntent(newIntent: Intent?): Boolean {
        if (newIntent == null) {
            logger.i("handleProcessTextIntent was called with null intent")
            return false
        }
        if (newIntent.action != Intent.ACTION_PROCESS_TEXT) {
            logger.i("handleProcessTextIntent was called with intent that is not ACTION_PROCESS_TEXT")
            return false
        }

        logger.i("handleProcessTextIntent was called with ACTION_PROCESS_TEXT intent")
        // The selected text from another app arrives in EXTRA_PROCESS_TEXT; a missing extra ends
        // handling without feedback.
        val enteredText = newIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
        if (enteredText == null) {
            logger.w("handleProcessTextIntent: Intent text is null. Abort.")
            return false
        }
        val phoneNumber =
            try {
                // Unlike the URI overload, failure here is handled as an exception, so it is
                // caught to give feedback.
                CallerId.PhoneNumber.of(enteredText)
            } catch (e: Exception) {
                logger.w(e, "Failed to parse phone number from intent: ${newIntent.data}")
                // Only this path shows user feedback; the toast uses the application context since
                // the ViewModel holds no activity.
                Toast.makeText(
                    applicationContext,
                    applicationContext.getText(R.string.invalid_phone_number),
                    Toast.LENGTH_SHORT,
                ).show()
                // Returning false lets handleDeepLinkFromIntent fall back to the generic deeplink
                // URI.
                return false
            }
        navigationCommandRepository.navigateToDialpad(phoneNumber.value)
        return true
    }
}
