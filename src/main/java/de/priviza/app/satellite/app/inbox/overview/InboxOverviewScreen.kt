/*
 * Shows the inbox overview for the active channel and routes its actions. InboxOverviewScreen
 * reads the view model's state and the app's channel state, runs one long-lived collector for the
 * view model's one-shot commands, and maps the deletion sheet's result back to the view model.
 * Everything else goes into the stateless InboxOverviewContent as values and callbacks. The
 * LazyListState is created in the screen and shared by the ScrollToTop command and the event list.
 * The top app bar state is shared by the app bar, the pinned marketing messages and the spacer
 * under them.
 */
package de.priviza.app.satellite.app.inbox.overview

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ConfirmConversationDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.InboxDetailsScreenDestination
import de.priviza.app.satellite.app.navigation.sanitizeAppDeeplinkForNavigation
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.helper.contactNameOrFormattedNumber
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
import de.priviza.app.satellite.core.ui.components.SegmentedPicker
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.core.ui.components.appbar.TopAppBarWithChannelSwitcher
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.openInWebBrowser
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The inbox of the active channel: pinned marketing messages, the open/all picker and the grouped
 * events. Deleting a conversation is confirmed in ConfirmConversationDeletionBottomSheet, whose
 * result comes back through [resultRecipient].
 */
@Composable
fun InboxOverviewScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<ConfirmConversationDeletionBottomSheetDestination, ConfirmConversationDeletionBottomSheetResult>,
    appState: SatelliteAppState,
) {
    // koinViewModel resolves the view model through the current ViewModelStoreOwner, so the same
    // instance is returned on every recomposition of this screen.
    val model: InboxOverviewViewModel = koinViewModel()
    // The logger is only used when an in-app link cannot be turned into a route or cannot be
    // navigated to.
    val logger: Logger = koinInject()
    // Each new state emitted by the view model recomposes the screen; collection stops while the
    // lifecycle is below STARTED and resumes with the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The channel state supplies the active channel (name, avatar) and the unread count of the
    // other channels shown in the app bar.
    val connectionsState by appState.channelsState.collectAsStateWithLifecycle()
    // Passed on unchanged to the app bar, which decides from it whether the channel switcher may
    // open the drawer.
    val channelSelectDrawerEnabled by appState.isChannelSelectDrawerEnabled.collectAsStateWithLifecycle()
    // The switcher shows its loading state while no channel is active.
    val showChannelBackButton by remember(connectionsState.activeChannel) {
        // remember is keyed on the active channel, so the derived state is rebuilt each time the
        // channel changes; it is true only while that channel is null.
        derivedStateOf { connectionsState.activeChannel == null }
    }
    // The context is needed for the offline toast, for opening the web browser and for formatting
    // the contact name passed to the deletion sheet.
    val context = LocalContext.current
    // Created here rather than inside the list so the ScrollToTop command can scroll the same
    // list, and the scroll position is kept while the events state switches between the two
    // list-showing states.
    val listState = rememberLazyListState()

    // In-app links are app deep links; a link that is no app link or matches no route is only
    // logged.
    fun navigateToAppDeeplink(uri: Uri) {
        // A null route means the link could not be turned into a navigation route; the function
        // logs it and stops there.
        val route = uri.sanitizeAppDeeplinkForNavigation()
        if (route == null) {
            logger.e("Could not open the link $uri from the inbox")
            return
        }
        // navigate throws IllegalArgumentException for a route that matches no destination;
        // catching it logs the failure instead of letting the exception end the command collector
        // below.
        try {
            navigator.navigate(route)
        } catch (e: IllegalArgumentException) {
            logger.e(e, "Error while opening unknown link from the inbox: $route")
        }
    }

    // Keyed on Unit, so the collector starts once while the screen is in composition.
    LaunchedEffect(Unit) {
        // Commands are handled one after another in the effect's coroutine; a suspending branch
        // such as the scroll animation delays the next command until it finishes.
        model.uiCommands.collect { command ->
            when (command) {
                is InboxOverviewUiCommand.NavigateToInAppDestination -> navigateToAppDeeplink(command.destination)
                is InboxOverviewUiCommand.NavigateToCarouselBottomSheet -> navigateToAppDeeplink(command.uri)
                is InboxOverviewUiCommand.NavigateToInAppWebBrowser ->
                    openInWebBrowser(command.destination, context, logger)
                is InboxOverviewUiCommand.NavigateToInboxDetail ->
                    navigator.navigate(InboxDetailsScreenDestination(command.arguments))
                // The offline message is a short toast, shown only when the view model sends this
                // command.
                InboxOverviewUiCommand.ShowConnectivityOfflineMessage ->
                    Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT)
                        .show()
                // animateScrollToItem suspends until the list has scrolled to the first item; if
                // the list is not composed (loading or empty states), the state has no items to
                // scroll.
                InboxOverviewUiCommand.ScrollToTop -> listState.animateScrollToItem(0)
            }
        }
    }

    // The sheet only sends Confirmed; closing it any other way counts as dismissed.
    resultRecipient.onNavResult { result ->
        when (result) {
            // The returned value itself is never read; any Value counts as confirmation.
            NavResult.Canceled -> model.onConversationDeleteDismissed()
            is NavResult.Value -> model.onConversationDeleteConfirmed()
        }
    }

    // Read once so the name and the avatar come from the same channel; with no active channel the
    // name falls back to an empty string and the avatar to Avatar.Default.
    val activeChannel = connectionsState.activeChannel

    // Clicks go straight to view model methods. onConversationDeleteConfirmed takes no arguments,
    // so the delete click first hands the group key to the model and only then opens the sheet,
    // showing the contact name or formatted number from the context.
    InboxOverviewContent(
        events = uiState.events,
        eventFilter = uiState.eventFilter,
        marketingMessages = uiState.marketingMessages,
        sortingOrder = uiState.contactsSortingOrder,
        isDeletingEventsEnabled = uiState.activeChannelSupportsEventDeletion,
        showChannelBackButton = showChannelBackButton,
        channelName = activeChannel?.renderedName ?: "",
        channelAvatar = activeChannel?.avatar ?: Avatar.Default,
        channelSelectDrawerEnabled = channelSelectDrawerEnabled,
        unreadEventCount = connectionsState.totalUnreadEventCountWithoutCurrentConnection,
        listState = listState,
        onChannelSwitcherClick = { appState.openChannelSelectDrawer() },
        onEventFilterChange = model::updateEventFilterTo,
        onEventClick = model::onEventClicked,
        onMarkEventAsOpenClick = model::onMarkEventAsOpenClicked,
        onMarkEventAsDoneClick = model::onMarkEventAsDoneClicked,
        onCallPhoneNumber = model::onCallButtonClick,
        onConversationDeleteClick = { group ->
            model.onConversationDeleteClick(group.groupKey)
            navigator.navigate(
                ConfirmConversationDeletionBottomSheetDestination(group.contactNameOrFormattedNumber(context)),
            )
        },
        onMarketingMessagesClose = model::dismissMarketingMessage,
        onMarketingMessagesClick = model::onMarketingMessagesClick,
    )
}

/**
 * Holds no state of its own apart from the app bar. Every user action goes out through the
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InboxOverviewContent(
    events: InboxOverviewEventsUiState,
    eventFilter: SegmentedPickerPosition,
    marketingMessages: ImmutableList<InboxOverviewUiModel.MarketingMessage>,
    sortingOrder: ContactsSortingOrder?,
    isDeletingEventsEnabled: Boolean,
    showChannelBackButton: Boolean,
    channelName: String,
    channelAvatar: Avatar,
    channelSelectDrawerEnabled: Boolean,
    unreadEventCount: Int,
    listState: LazyListState,
    onChannelSwitcherClick: () -> Unit,
    onEventFilterChange: (SegmentedPickerPosition) -> Unit,
    onEventClick: (InboxEventGroupWithContext) -> Unit,
    onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    onMarketingMessagesClose: (id: String, trackingId: String) -> Unit,
    onMarketingMessagesClick: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
) {
    // Remembered so the collapse progress survives recomposition; its collapsedFraction, from 0
    // when expanded to 1 when collapsed, drives the app bar content and the spacer height.
    val topAppBarState = rememberTopAppBarState()
    // The app bar collapses as the list scrolls up; the pinned messages shrink along with it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
    // The nested scroll connection lets scroll events from the event list collapse and expand the
    // app bar before the list itself scrolls.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBarWithChannelSwitcher(
                stringResource(R.string.inbox_headline),
                showChannelBackButton,
                onChannelSwitcherClick,
                channelName,
                channelAvatar,
                scrollBehavior,
                topAppBarState.collapsedFraction,
                channelSelectDrawerEnabled,
                unreadEventCount,
            )
        },
        containerColor = Cozy.color.surface,
    ) { innerPadding ->
        Column(modifier = Modifier.padding(top = innerPadding.calculateTopPadding())) {
            // Gets the same scroll behaviour as the app bar, so the pinned messages react to the
            // same collapse progress.
            PinnedMarketingMessageView(
                scrollBehavior = scrollBehavior,
                marketingMessages = marketingMessages,
                onMarketingMessagesClick = onMarketingMessagesClick,
                onMarketingMessagesClose = onMarketingMessagesClose,
            )
            // Grows up to 8dp while the top app bar collapses
            Spacer(modifier = Modifier.height(8.dp * topAppBarState.collapsedFraction))
            // Start shows the open events, End all events.
            SegmentedPicker(
                eventFilter,
                onEventFilterChange,
                stringResource(R.string.inbox_screen_picker_start),
                stringResource(R.string.inbox_screen_picker_start_description),
                stringResource(R.string.inbox_screen_picker_end),
                stringResource(R.string.inbox_screen_picker_end_description),
            )
            // Only the two list-showing states use listState and the deletion and call callbacks;
            // the other four show a fixed view under the picker.
            when (events) {
                InboxOverviewEventsUiState.Loading -> InboxLoadingState()
                InboxOverviewEventsUiState.NoDefaultConnectionSelected -> NoDefaultConnectionSelectedState()
                InboxOverviewEventsUiState.EmptyWithoutEvents -> InboxEmptyWithoutEventsState()
                // Shown when the open filter leaves no events to list.
                InboxOverviewEventsUiState.NoOpenEventsLeft -> EmptyAfterFilterByOpenEventsState()
                // The welcome events are listed with the empty state below them.
                is InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents -> InboxEventList(
                    events = events.events,
                    onEventClick = onEventClick,
                    onMarkEventAsOpenClick = onMarkEventAsOpenClick,
                    onMarkEventAsDoneClick = onMarkEventAsDoneClick,
                    onCallPhoneNumber = onCallPhoneNumber,
                    isDeletingEventsEnabled = isDeletingEventsEnabled,
                    onConversationDeleteClick = onConversationDeleteClick,
                    sortingOrder = sortingOrder,
                    onMarketingMessagesClose = onMarketingMessagesClose,
                    onMarketingMessagesClick = onMarketingMessagesClick,
                    state = listState,
                    emptyContent = ComposableSingletonsInboxOverviewScreen.emptyWithoutEventsState,
                )
                is InboxOverviewEventsUiState.Loaded -> InboxEventList(
                    events = events.events,
                    onEventClick = onEventClick,
                    onMarkEventAsOpenClick = onMarkEventAsOpenClick,
                    onMarkEventAsDoneClick = onMarkEventAsDoneClick,
                    onCallPhoneNumber = onCallPhoneNumber,
                    isDeletingEventsEnabled = isDeletingEventsEnabled,
                    onConversationDeleteClick = onConversationDeleteClick,
                    sortingOrder = sortingOrder,
                    onMarketingMessagesClose = onMarketingMessagesClose,
                    onMarketingMessagesClick = onMarketingMessagesClick,
                    state = listState,
                )
            }
        }
    }
}

/**
 * The screen content for previews, without a view model and with no-op actions.
 */
@Composable
internal fun InboxOverviewContentForPreview(
    events: InboxOverviewEventsUiState,
    eventFilter: SegmentedPickerPosition,
    marketingMessages: ImmutableList<InboxOverviewUiModel.MarketingMessage> = persistentListOf(),
    sortingOrder: ContactsSortingOrder? = null,
) {
    // Fixed values stand in for the view model and app state: deletion is enabled, the drawer is
    // enabled, the unread count is 0, and each preview gets its own fresh list state.
    InboxOverviewContent(
        events = events,
        eventFilter = eventFilter,
        marketingMessages = marketingMessages,
        sortingOrder = sortingOrder,
        isDeletingEventsEnabled = true,
        showChannelBackButton = false,
        channelName = "Maxi Mustermann",
        channelAvatar = Avatar.Default,
        channelSelectDrawerEnabled = true,
        unreadEventCount = 0,
        listState = rememberLazyListState(),
        onChannelSwitcherClick = {},
        onEventFilterChange = {},
        onEventClick = {},
        onMarkEventAsOpenClick = { _, _ -> },
        onMarkEventAsDoneClick = { _, _ -> },
        onCallPhoneNumber = { _, _ -> },
        onConversationDeleteClick = {},
        onMarketingMessagesClose = { _, _ -> },
        onMarketingMessagesClick = { _, _ -> },
    )
}
