/*
 * Shows the inbox details for one event group by turning view model state into a stateless content
 * composable. The screen gets its view model from Koin with the navigation arguments and collects
 * its UI state while the lifecycle is active. It also runs three side effects: stopping audio on
 * pause, collecting one-shot UI commands, and marking events as read. User actions go back to the
 * view model as method references, while navigation and the contacts intent are handled by local
 * lambdas. The content composable pairs a collapsing top bar with a crossfade between the empty,
 * error, loading and loaded states.
 */
package de.priviza.app.satellite.app.inbox.details

import android.content.Intent
import android.provider.ContactsContract
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.EventDetailsScreenDestination
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.app.inbox.toEventNavigationArgs
import de.priviza.app.satellite.app.inbox.details.components.InboxDetailTopNavigation
import de.priviza.app.satellite.app.inbox.details.components.InboxDetailsEmptyState
import de.priviza.app.satellite.app.inbox.details.components.InboxDetailsErrorState
import de.priviza.app.satellite.app.inbox.details.components.InboxDetailsLoadingState
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.tracking.model.InboxDetailCallType
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toPersistentMap
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun InboxDetailsScreen(navigator: DestinationsNavigator, args: EventNavigationArgs? = null) {
  // koinViewModel returns the instance held by the current ViewModelStoreOwner, so args only take
  // effect when that instance is first created, not on every recomposition.
  val viewModel = koinViewModel<InboxDetailsViewModel> { parametersOf(args) }
  // Collection pauses while the lifecycle is below STARTED, so the screen stops receiving state
  // updates in the background.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  val context = LocalContext.current
  val clipboardManager = LocalClipboardManager.current
  val dialogManager = koinInject<DialogManager>()
  val lifecycleOwner = LocalLifecycleOwner.current

  // Keyed on the lifecycle owner, so if the owner changes, the observer is removed from the old
  // lifecycle and attached to the new one.
  DisposableEffect(lifecycleOwner) {
    val lifecycleObserver = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_PAUSE) {
        // Stops every voicemail playback when the screen leaves the foreground, so audio does not
        // keep running behind another app or screen.
        viewModel.audioPlayerStopAll()
      }
    }

    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    // Removing the observer on dispose keeps the lifecycle from calling into a view model that
    // this screen no longer shows.
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
  }

  // Keyed on Unit, so collection starts once each time the screen enters composition and is
  // cancelled when it leaves. The collector is given the context, dialog manager and clipboard
  // manager so commands can act on the UI.
  LaunchedEffect(Unit) {
    viewModel.uiCommands.collect(InboxDetailsCommandCollector(context, dialogManager, clipboardManager))
  }

  // Opens the system "insert contact" screen prefilled with the remote caller's number and name
  val onAddContactClick = {
    val intent = Intent(Intent.ACTION_INSERT).apply {
      // The raw-contact content type makes the insert intent open the contacts editor for a new
      // contact. uiState is read when the click happens, so the current caller and contact are
      // used.
      type = ContactsContract.RawContacts.CONTENT_TYPE
      // If remoteCallerId is null, the safe call skips the conversion and the phone extra is put
      // as null.
      putExtra(ContactsContract.Intents.Insert.PHONE, uiState.remoteCallerId?.toAnonymousOrCallerIdString())
      // The name extra is added only when a matching contact with a non-null name exists, so the
      // editor otherwise opens with an empty name.
      uiState.remoteContact?.name?.let {
        putExtra(ContactsContract.Intents.Insert.NAME, it)
      }
    }
    context.startActivity(intent)
  }

  // Runs once per entry into composition, not on every state change.
  LaunchedEffect(Unit) { viewModel.markEventsAsRead() }

  // Computed once and shared by the empty state and both event-details navigations. It falls back
  // to an empty string when no channel is loaded.
  val channelName = uiState.channel?.renderedName ?: ""

  // The waveform map is copied into a persistent map on each recomposition so the content receives
  // an immutable type. Both event-click lambdas stop all audio before navigating. They differ only
  // in that the focused variant passes true as the fourth destination argument.
  InboxDetailsContent(
    state = uiState.eventState,
    audioPlayerState = uiState.audioPlayerState,
    preparingAudioState = uiState.preparingAudioState,
    waveforms = uiState.waveforms.toPersistentMap(),
    voicemailWithFocus = uiState.voicemailWithFocus,
    containsOpenEvents = uiState.containsOpenEvents,
    topBarTitle = uiState.topBarTitle,
    topBarSubtitle = uiState.topBarSubtitle,
    channelName = channelName,
    avatar = uiState.remoteContact?.avatar ?: Avatar.Default,
    contactInfoState = uiState.contactInfoState,
    remoteCallerIdIsAvailable = uiState.remoteCallerIdIsAvailable,
    contactNumbersDropdownState = uiState.contactCallerIdsInDropdown,
    onBackClick = backHandler(navigator),
    onFooterOrEmptyStateCallClick = viewModel::onFooterOrEmptyStateCallClick,
    onCallButtonLongClick = viewModel::onCallButtonLongClick,
    onContactInfoClick = viewModel::openContactInformation,
    onAddContactClick = onAddContactClick,
    onMarkAllAsDoneClick = viewModel::onFooterMarkAllAsDoneClick,
    onUndoMarkAllAsDoneClick = viewModel::onFooterUndoMarkAllAsDoneClick,
    onCopyPhoneNumberClick = viewModel::onCopyPhoneNumberClicked,
    onCallerIdDropdownDismiss = viewModel::onCallerIdDropdownDismissRequest,
    onCallerIdClick = viewModel::onCallerIdDropdownCallerIdClicked,
    onAudioPlayerInitClick = viewModel::audioPlayerInitClicked,
    onAudioPlayerErrorClick = viewModel::audioPlayerErrorClicked,
    onAudioPlayerPlayClick = viewModel::audioPlayerPlayClicked,
    onAudioPlayerPauseClick = viewModel::audioPlayerPauseClicked,
    onAudioPlayerSeekTo = viewModel::audioPlayerSeekTo,
    onSmsLongClick = viewModel::onSmsLongClick,
    onVoicemailLongClick = viewModel::onVoicemailLongClick,
    onCallClick = { viewModel.onCallClick(InboxDetailCallType.Navbar) },
    onEventClick = { eventId ->
      viewModel.audioPlayerStopAll()
      navigator.navigate(
        EventDetailsScreenDestination(
          channelName,
          uiState.eventGroupKey?.toEventNavigationArgs(),
          eventId,
          isSingleUserChannel = uiState.isChannelASingleUserChannel,
        )
      )
    },
    onFocusedEventClick = { eventId ->
      viewModel.audioPlayerStopAll()
      navigator.navigate(
        EventDetailsScreenDestination(
          channelName,
          uiState.eventGroupKey?.toEventNavigationArgs(),
          eventId,
          true,
          uiState.isChannelASingleUserChannel,
        )
      )
    },
  )
}

/**
 * Holds no view model and treats every value as a parameter. All callbacks default to no-ops, so
 * callers such as previews can leave them out. The only state it owns is the list scroll and the
 * top bar collapse.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InboxDetailsContent(
  state: InboxDetailsEventsUiState,
  audioPlayerState: AudioPlayerState,
  preparingAudioState: PreparingAudioState,
  waveforms: ImmutableMap<InboxEventId, List<Float>>,
  voicemailWithFocus: InboxEventId?,
  containsOpenEvents: Boolean,
  topBarTitle: String,
  topBarSubtitle: String?,
  channelName: String,
  contactInfoState: ContactInfoState,
  remoteCallerIdIsAvailable: Boolean,
  contactNumbersDropdownState: ContactNumbersDropdownState,
  modifier: Modifier = Modifier,
  avatar: Avatar = Avatar.Default,
  onBackClick: () -> Unit = {},
  onCallClick: () -> Unit = {},
  onFooterOrEmptyStateCallClick: () -> Unit = {},
  onCallButtonLongClick: () -> Unit = {},
  onContactInfoClick: () -> Unit = {},
  onAddContactClick: () -> Unit = {},
  onMarkAllAsDoneClick: () -> Unit = {},
  onUndoMarkAllAsDoneClick: () -> Unit = {},
  onCopyPhoneNumberClick: () -> Unit = {},
  onCallerIdDropdownDismiss: () -> Unit = {},
  onCallerIdClick: (CallerId.PhoneNumber) -> Unit = {},
  onEventClick: (InboxEventId) -> Unit = {},
  onAudioPlayerInitClick: (InboxEventId) -> Unit = {},
  onAudioPlayerErrorClick: (InboxEventId) -> Unit = {},
  onAudioPlayerPlayClick: (InboxEventId) -> Unit = {},
  onAudioPlayerPauseClick: (InboxEventId) -> Unit = {},
  onAudioPlayerSeekTo: (InboxEventId, Float) -> Unit = { _, _ -> },
  onSmsLongClick: (InboxDetailUiModel.IncomingSMS) -> Unit = {},
  onVoicemailLongClick: (InboxDetailUiModel.Voicemail) -> Unit = {},
  onFocusedEventClick: (InboxEventId) -> Unit = {},
) {
  // Hoisted above the crossfade, so the list's scroll position survives a switch to another state
  // and back to Loaded.
  val lazyListState = rememberLazyListState()
  // exitUntilCollapsed shrinks the top bar as content scrolls up and expands it again only when
  // the list returns to its top.
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

  // The nested-scroll connection lets list scrolling drive the top bar collapse. In the crossfade
  // below, contentKey uses the state's class, so it animates only when the variant changes and not
  // when a Loaded event list updates. Only the scaffold's top padding is applied to the content.
  Scaffold(
    modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
    containerColor = Cozy.color.surface,
    topBar = {
      InboxDetailTopNavigation(
        topBarTitle,
        topBarSubtitle,
        contactInfoState,
        remoteCallerIdIsAvailable,
        containsOpenEvents,
        scrollBehavior,
        contactNumbersDropdownState,
        onBackClick,
        onCallClick,
        onCallerIdClick,
        onCallButtonLongClick,
        onContactInfoClick,
        onAddContactClick,
        onCopyPhoneNumberClick,
        onCallerIdDropdownDismiss,
        Modifier,
        avatar,
      )
    },
  ) { paddingValues ->
    Crossfade(
      targetState = state,
      modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
      contentKey = { it::class.toString() },
    ) { eventState ->
      when (eventState) {
        // The empty state reuses the footer call action and shows the title and channel name.
        InboxDetailsEventsUiState.Empty -> InboxDetailsEmptyState(
          onFooterOrEmptyStateCallClick,
          topBarTitle,
          channelName,
        )
        // The error state offers only a way back, wired to the same handler as the top bar.
        InboxDetailsEventsUiState.Error -> InboxDetailsErrorState(onBackClick)
        // The loading state takes no input and shows until the view model emits a different
        // variant.
        InboxDetailsEventsUiState.Loading -> InboxDetailsLoadingState()
        is InboxDetailsEventsUiState.Loaded -> InboxDetailsEventList(
          lazyListState,
          eventState.events,
          audioPlayerState,
          preparingAudioState,
          waveforms,
          voicemailWithFocus,
          containsOpenEvents,
          remoteCallerIdIsAvailable,
          Modifier,
          onMarkAllAsDoneClick,
          onFooterOrEmptyStateCallClick,
          onUndoMarkAllAsDoneClick,
          onEventClick,
          onAudioPlayerInitClick,
          onAudioPlayerErrorClick,
          onAudioPlayerPlayClick,
          onAudioPlayerPauseClick,
          onAudioPlayerSeekTo,
          onSmsLongClick,
          onVoicemailLongClick,
          onFocusedEventClick,
        )
      }
    }
  }
}
