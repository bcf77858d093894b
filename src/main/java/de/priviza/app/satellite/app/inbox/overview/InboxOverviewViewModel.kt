/*
 * Turns several domain flows into one screen state for the inbox overview, and turns user actions
 * into use-case calls, tracking events and one-off UI commands. The chosen filter lives in a state
 * flow seeded from stored preferences. That filter, the pending delete key and the domain flows
 * together feed uiState, where mapInboxOverviewDataToUiState decides which events variant the
 * screen shows. Actions that must finish even if the screen goes away run on applicationScope,
 * while navigation and scrolling run on viewModelScope and reach the UI through the command
 * channel. Delete takes two steps: a click stores the group key, then confirm or dismiss clears
 * it.
 */
package de.priviza.app.satellite.app.inbox.overview

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.app.inbox.toEventNavigationArgs
import de.priviza.app.satellite.core.common.flow.combine
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.contacts.usecase.GetContactSortingSettingsUseCase
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.usecase.DeleteConversationUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventForCallerIdAsOpenUseCaseUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventsForCallerIdAsDoneUseCase
import de.priviza.app.satellite.core.domain.inbox.contract.InboxPreferencesDataSource
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventFilter
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCase
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCaseResult
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.containsOnlyWelcomeEventsOrIsEmpty
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.filter
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.isMarketingMessage
import de.priviza.app.satellite.core.domain.marketing.model.CtaType
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.marketing.usecase.DismissMarketingMessageUseCase
import de.priviza.app.satellite.core.domain.marketing.usecase.GetMarketingMessagesForPinnedInboxUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.InboxMarkDoneParams
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.telephony.TelephonyInteractor
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Picks the events variant in a fixed order: a missing default channel wins over everything, even
 * Loading; then Loading; then an empty Loaded list; then a list of only welcome events; then the
 * normal contents. For example, Loaded with no events gives EmptyWithoutEvents, not the welcome
 * screen, because the empty check runs first even though containsOnlyWelcomeEventsOrIsEmpty would
 * also match an empty list.
 */
fun mapInboxOverviewDataToUiState(
    loadResult: GetEventsForInboxOverviewUseCaseResult,
    segmentPicker: SegmentedPickerPosition,
    defaultConnection: de.priviza.app.satellite.core.domain.channel.model.Channel?,
): InboxOverviewEventsUiState {
    if (defaultConnection == null) {
        return InboxOverviewEventsUiState.NoDefaultConnectionSelected
    }

    return when (loadResult) {
        is GetEventsForInboxOverviewUseCaseResult.Loading -> InboxOverviewEventsUiState.Loading
        is GetEventsForInboxOverviewUseCaseResult.Loaded -> {
            when {
                loadResult.events.isEmpty() -> InboxOverviewEventsUiState.EmptyWithoutEvents
                loadResult.events.containsOnlyWelcomeEventsOrIsEmpty ->
                    showWelcomeScreen(loadResult, segmentPicker)

                else -> showInboxContents(loadResult, segmentPicker)
            }
        }
    }
}

/**
 * At the Start position, only groups that still have open tasks or are marketing messages remain,
 * and if none are left the screen gets NoOpenEventsLeft; End shows the loaded list unfiltered.
 */
private fun showInboxContents(
    loadResult: GetEventsForInboxOverviewUseCaseResult.Loaded,
    segmentPicker: SegmentedPickerPosition,
): InboxOverviewEventsUiState =
    when (segmentPicker) {
        SegmentedPickerPosition.Start -> {
            loadResult.events
                .filter { it.containsEventsWithOpenTasks || it.isMarketingMessage() }
                .let {
                    if (it.isEmpty()) InboxOverviewEventsUiState.NoOpenEventsLeft else InboxOverviewEventsUiState.Loaded(
                        it
                    )
                }
        }

        SegmentedPickerPosition.End -> InboxOverviewEventsUiState.Loaded(loadResult.events)
    }

/**
 * Filters the same way as showInboxContents, but wraps a non-empty result in
 * EmptyWithOnlyWelcomeEvents so the screen keeps its welcome layout; if Start filters out every
 * welcome group, the result is still NoOpenEventsLeft.
 */
private fun showWelcomeScreen(
    loadResult: GetEventsForInboxOverviewUseCaseResult.Loaded,
    segmentPicker: SegmentedPickerPosition,
): InboxOverviewEventsUiState =
    when (segmentPicker) {
        SegmentedPickerPosition.Start -> {
            loadResult.events
                .filter { it.containsEventsWithOpenTasks || it.isMarketingMessage() }
                .let {
                    if (it.isEmpty()) InboxOverviewEventsUiState.NoOpenEventsLeft else InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
                        it
                    )
                }
        }

        SegmentedPickerPosition.End -> InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
            loadResult.events
        )
    }


/**
 * Start maps to OPEN and End maps to ALL; toSegmentedPickerPosition below is the exact inverse, so
 * a filter converted both ways comes back unchanged.
 */
internal fun SegmentedPickerPosition.toInboxEventFilter() = when (this) {
    SegmentedPickerPosition.Start -> InboxEventFilter.OPEN
    SegmentedPickerPosition.End -> InboxEventFilter.ALL
}

internal fun InboxEventFilter.toSegmentedPickerPosition() = when (this) {
    InboxEventFilter.OPEN -> SegmentedPickerPosition.Start
    InboxEventFilter.ALL -> SegmentedPickerPosition.End
}

class InboxOverviewViewModel(
    getDefaultChannelUseCase: GetDefaultChannelUseCase,
    getEventsForInboxOverviewUseCase: GetEventsForInboxOverviewUseCase,
    getContactSortingSettingsUseCase: GetContactSortingSettingsUseCase,
    private val logger: Logger,
    private val setInboxEventsForCallerIdAsDoneUseCase: SetInboxEventsForCallerIdAsDoneUseCase,
    private val setInboxEventForCallerIdAsOpenUseCaseUseCase: SetInboxEventForCallerIdAsOpenUseCaseUseCase,
    marketingMessagesForInboxUseCase: GetMarketingMessagesForPinnedInboxUseCase,
    private val dismissMarketingMessageUseCase: DismissMarketingMessageUseCase,
    private val telephonyInteractor: TelephonyInteractor,
    private val trackingService: TrackingService,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    private val applicationScope: CoroutineScope,
    private val inboxPreferencesDataSource: InboxPreferencesDataSource,
) : ViewModel() {
    /**
     * A Channel created with no arguments has no buffer, so each send suspends until the screen's
     * collector takes the command; receiveAsFlow hands each command to one collector only.
     */
    private val _uiCommands = Channel<InboxOverviewUiCommand>()
    internal val uiCommands: Flow<InboxOverviewUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * Starts as OPEN and keeps that value until init loads a stored filter or updateEventFilterTo
     * changes it.
     */
    private val _eventFilterFlow = MutableStateFlow<InboxEventFilter>(InboxEventFilter.OPEN)

    /**
     * Holds a value while a delete confirmation is pending; onConversationDeleteClick sets it, and
     * confirm or dismiss clear it.
     */
    private val _conversationToDeleteFlow = MutableStateFlow<EventGroupKey?>(null)

    /**
     * Each emission rebuilds the whole InboxOverviewScreenState and converts the filter to a
     * picker position, used both for the events mapping and for the picker itself. WhileSubscribed
     * keeps the upstream flows running for five seconds after the last collector leaves, so a
     * short gap such as a configuration change does not restart them. Until the first emission,
     * readers get the default InboxOverviewScreenState().
     */
    val uiState =
        combine(
            getDefaultChannelUseCase.value,
            _eventFilterFlow,
            getEventsForInboxOverviewUseCase.events,
            deleteConversationUseCase.defaultChannelSupportsEventDeletion,
            _conversationToDeleteFlow,
            marketingMessagesForInboxUseCase.marketingMessages,
            getContactSortingSettingsUseCase.sortingSettings,
        ) { defaultChannel, eventFilter, events, defaultChannelSupportsEventDeletion, eventGroupKeyToDelete, marketingMessages, contactSortingSettings ->
            InboxOverviewScreenState(
                activeChannelSupportsEventDeletion = defaultChannelSupportsEventDeletion,
                events = mapInboxOverviewDataToUiState(events, eventFilter.toSegmentedPickerPosition(), defaultChannel),
                eventFilter = eventFilter.toSegmentedPickerPosition(),
                conversationToDelete = eventGroupKeyToDelete,
                marketingMessages = marketingMessages,
                contactsSortingOrder = contactSortingSettings.sortingOrder,
                defaultChannel = defaultChannel,
            )
        }.onEach {
            logger.d("InboxOverview Eventfilter is set to: ${it.eventFilter.name} and eventsType is ${it.events::class.java.name}")
            logger.v("InboxOverviewScreenState is: $it")
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)),
            initialValue = InboxOverviewScreenState(),
        )

    /**
     * Reads the stored filter once; a null value leaves the OPEN default in place.
     */
    init {
        viewModelScope.launch {
            inboxPreferencesDataSource.getInboxEventFilter()
                .first()
                ?.let { filter -> _eventFilterFlow.updateTo { filter } }
        }
    }

    /**
     * Tracking happens at once, while the dismissal itself runs on applicationScope, so it still
     * completes if the view model is cleared right after the tap.
     */
    fun dismissMarketingMessage(
        idMarketingMessage: String,
        trackingId: String,
    ) {
        trackingService.trackMarketingMessageDismiss(trackingId)
        applicationScope.launch {
            dismissMarketingMessageUseCase(idMarketingMessage)
        }
    }

    /**
     * Only phone-number caller IDs lead to a call; any other CallerId is ignored, and no tracking
     * is recorded. When startCall returns false, the screen is told to show the offline message.
     */
    fun onCallButtonClick(
        callerId: CallerId,
        callSource: CallSource,
    ) {
        (callerId as? CallerId.PhoneNumber)?.let { phoneNumber ->

            trackingService.trackInboxOverviewCall(callSource.toTrackingModel())
            if (!telephonyInteractor.startCall(phoneNumber)) {
                viewModelScope.launch {
                    _uiCommands.send(InboxOverviewUiCommand.ShowConnectivityOfflineMessage)
                }
            }
        }
    }

    /**
     * Storing the key surfaces it as conversationToDelete in uiState; nothing is deleted until
     * onConversationDeleteConfirmed runs.
     */
    fun onConversationDeleteClick(groupKey: EventGroupKey) {
        logger.d("Delete conversation was clicked for event group $groupKey. Showing confirmation bottom sheet.")
        _conversationToDeleteFlow.updateTo { groupKey }
    }

    fun onConversationDeleteConfirmed() =
        applicationScope.launch {
            // Reads the key and clears it before calling delete, so a confirm that arrives after
            // the key was cleared finds null and does nothing; running on applicationScope lets
            // the deletion finish after the screen closes.
            val groupKey =
                _conversationToDeleteFlow.value
                    ?: return@launch
            logger.d("Delete Conversation was confirmed for event group $groupKey.")
            _conversationToDeleteFlow.updateTo { null }
            deleteConversationUseCase(groupKey)
        }

    fun onConversationDeleteDismissed() {
        logger.d("Delete conversation confirm bottom sheet was dismissed.")
        _conversationToDeleteFlow.updateTo { null }
        // Tracks the dismiss with the default channel's type, taken from the current uiState; if
        // there is no channel or no type, a warning is logged instead.
        uiState.value.defaultChannel
            ?.type
            ?.let(trackingService::trackInboxOverviewDeleteDismissed)
            ?: logger.w("Could not track inbox overview delete dismissed because ChannelType was null.")
    }

    fun onEventClicked(event: InboxEventGroupWithContext) =
        viewModelScope.launch {
            // Groups keyed ByTypeMessage do not open a detail screen, and neither does any key
            // that toEventNavigationArgs maps to null.
            if (event.groupKey is EventGroupKey.ByTypeMessage) {
                return@launch
            }

            val groupType =
                event.groupKey
                    .toEventNavigationArgs()
                    ?: return@launch

            _uiCommands.send(
                InboxOverviewUiCommand.NavigateToInboxDetail(groupType),
            )
        }

    /**
     * Marks the whole group as done by its key, while onMarkEventAsOpenClicked below reopens by
     * caller ID and a single event id; both run on applicationScope and tag the change with the
     * inbox-overview interaction for tracking.
     */
    fun onMarkEventAsDoneClicked(
        event: InboxEventGroupWithContext,
        interaction: InboxOverviewMarkDoneInteraction,
    ) = applicationScope.launch {
        setInboxEventsForCallerIdAsDoneUseCase(
            event.groupKey,
            InboxMarkDoneParams.InboxOverview(interaction),
        )
    }

    fun onMarkEventAsOpenClicked(
        event: InboxEventGroupWithContext,
        interaction: InboxOverviewMarkDoneInteraction,
    ) = applicationScope.launch {
        setInboxEventForCallerIdAsOpenUseCaseUseCase(
            event.callerId,
            event.event.id,
            InboxMarkDoneParams.InboxOverview(interaction),
        )
    }

    fun onMarketingMessagesClick(
        trackingId: String,
        ctaUrl: CtaUrl,
    ) = viewModelScope.launch {
        // Parses the URL before tracking, and the CTA type alone chooses the command: CAROUSEL
        // opens the carousel sheet, APP an in-app destination and WEB the in-app browser, each
        // with the same Uri.
        val uri = Uri.parse(ctaUrl.url)

        trackingService.trackMarketingMessageClick(trackingId)

        _uiCommands.send(
            when (ctaUrl.type) {
                CtaType.CAROUSEL ->
                    InboxOverviewUiCommand.NavigateToCarouselBottomSheet(uri)
                CtaType.APP ->
                    InboxOverviewUiCommand.NavigateToInAppDestination(uri)
                CtaType.WEB ->
                    InboxOverviewUiCommand.NavigateToInAppWebBrowser(uri)
            },
        )
    }

    /**
     * Persists the choice even when it is unchanged. Tapping the position that is already active
     * only sends ScrollToTop. A real change updates the filter: switching to OPEN stops there,
     * while switching to ALL waits 100 ms and then sends ScrollToTop, so uiState has that time to
     * emit the longer list before the scroll. Because the channel has no buffer, this coroutine
     * stays suspended until the screen collects the command.
     */
    fun updateEventFilterTo(position: SegmentedPickerPosition) =
        viewModelScope.launch {
            val eventFilter = position.toInboxEventFilter()

            inboxPreferencesDataSource.setEventFilter(eventFilter)

            val currentFilter = _eventFilterFlow.value

            if (eventFilter == currentFilter) {
                _uiCommands.send(InboxOverviewUiCommand.ScrollToTop)
                return@launch
            }

            _eventFilterFlow.updateTo { eventFilter }

            if (eventFilter != InboxEventFilter.ALL) return@launch

            val defaultDuration = 100L

            delay(defaultDuration)

            _uiCommands.send(InboxOverviewUiCommand.ScrollToTop)
        }
}
