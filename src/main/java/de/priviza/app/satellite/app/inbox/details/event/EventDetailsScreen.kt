/*
 * Shows the details of one inbox event, with an optional second tab for the AI results of a call
 * recording. EventDetailsScreen resolves its ViewModel, collects its UI state, turns the
 * ViewModel's one-off commands into dialogs, clipboard writes and navigation, and pauses audio
 * whenever the lifecycle pauses. It then hands plain state and ViewModel method references to
 * EventDetailsContent. That composable holds only the selected tab and picks between the loading,
 * not-found and loaded layouts. User actions flow back up as callbacks into the ViewModel, and
 * their results come down again through uiState or uiCommands.
 */
package de.priviza.app.satellite.app.inbox.details.event

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.app.inbox.details.event.aiContent.AiResultTab
import de.priviza.app.satellite.app.inbox.details.event.aiContent.DeleteAiSummaryButton
import de.priviza.app.satellite.app.navigation.sanitizeAppDeeplinkForNavigation
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.Recording
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.setSimpleText
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Both args and eventId default to null and are passed unchanged to the ViewModel. showAiTab only
 * picks the tab shown first, and isSingleUserChannel is used only by the AI result deletion
 * dialog.
 */
@Composable
fun EventDetailsScreen(
    channelName: String,
    navigator: DestinationsNavigator,
    args: EventNavigationArgs? = null,
    eventId: InboxEventId? = null,
    showAiTab: Boolean = false,
    isSingleUserChannel: Boolean = false,
) {
    // Koin builds the ViewModel with args and eventId as positional parameters in this order, so
    // the ViewModel definition must read them in the same order. The instance lives in the current
    // ViewModelStoreOwner, so recomposition does not create a new one.
    val viewModel: EventDetailsScreenViewModel =
        koinViewModel {
            parametersOf(
                args,
                eventId,
            )
        }
    // Collection stops while the lifecycle is below STARTED and resumes afterwards, so state
    // updates are not drawn while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogManager: DialogManager = koinInject()
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed before a new one
    // is added, so at most one observer from this screen is registered at a time.
    DisposableEffect(lifecycleOwner) {
        val observer =
            object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    // Pausing here stops playback as soon as the screen goes to the background or
                    // is covered, without waiting for the composable to leave composition.
                    viewModel.pauseAudioPlayer()
                }
            }

        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a lifecycle that outlives this screen from
        // calling into the ViewModel after the screen is gone.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on Unit, so the command stream is collected once for as long as the screen stays in
    // composition. collectLatest cancels a handler that is still running when the next command
    // arrives.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collectLatest { command ->
            when (command) {
                EventDetailsUiCommand.AlertGeneralVoicemailError ->
                    dialogManager.enqueue(
                        dialog = AppDialog.Alert(message = R.string.voicemail_error),
                    )

                is EventDetailsUiCommand.CopyText -> {
                    clipboardManager.setSimpleText(command.text)
                    // Newer Android versions show their own clipboard confirmation.
                    if (Build.VERSION.SDK_INT < 33) {
                        // The application context is used so the toast does not hold a reference
                        // to the current activity.
                        Toast.makeText(
                            context.applicationContext,
                            context.getString(R.string.copied_to_clipboard),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }

                // The dialog's delete action points straight at viewModel.deleteAIResult, and
                // isSingleUserChannel is forwarded unchanged from the screen's parameter.
                EventDetailsUiCommand.ShowAiResultDeletionDialog ->
                    dialogManager.enqueue(
                        dialog =
                            AppDialog.AiResultDeletion(
                                isSingleUserChannel = isSingleUserChannel,
                                onDeleteAIResult = viewModel::deleteAIResult,
                            ),
                    )

                // Shown as a plain alert; nothing is retried from here.
                EventDetailsUiCommand.ShowAiResultDeletionFailedDialog ->
                    dialogManager.enqueue(
                        dialog = AppDialog.Alert(message = R.string.ai_recording_deletion_failed),
                    )

                is EventDetailsUiCommand.NavigateToBusinessCarousel -> {
                    // The deeplink is a fixed string and nothing from the command is read, so
                    // every NavigateToBusinessCarousel opens the same carousel.
                    val deeplink = "satellite://open-carousel/carousel_502654f5-79ac-4b5b-be80-3824725dd428"
                    // If sanitizing fails, it returns null and the command is silently dropped.
                    deeplink.toUri().sanitizeAppDeeplinkForNavigation()?.let { route ->
                        navigator.navigate(route) {
                            // With launchSingleTop, a repeated command while the carousel is
                            // already on top reuses that entry instead of stacking a second copy.
                            launchSingleTop = true
                        }
                    }
                }
            }
        }
    }

    // Derived anew on every recomposition from the current state. recording stays null while
    // loading, when the event is not found, and for any loaded event that is not a call.
    val eventState: EventState = uiState.eventState
    // Only incoming and outgoing calls can carry a recording with AI results.
    val recording: Recording? =
        (eventState as? EventState.Loaded)?.data?.event?.let { event ->
            when (event) {
                is InboxDetailUiModel.CallIncoming -> event.recording
                is InboxDetailUiModel.CallOutgoing -> event.recording
                else -> null
            }
        }
    // This is only the starting tab. EventDetailsContent remembers it, so later changes to
    // showAiTab do not switch the visible tab.
    val initialTab: EventDetailsTab = if (showAiTab) EventDetailsTab.AI_RESULTS else EventDetailsTab.DETAILS

    // Everything passed below is either plain state from uiState or a ViewModel method reference,
    // so the content composable needs no ViewModel of its own.
    EventDetailsContent(
        contactNameOrNumber = uiState.contactNameOrNumber,
        channelName = channelName,
        eventState = uiState.eventState,
        audioPlayerState = uiState.audioPlayerState,
        preparingAudioState = uiState.preparingAudioState,
        waveform = uiState.waveform,
        showEventAndUserId = uiState.showEventAndUserId,
        currentlySelectedTab = initialTab,
        aiResultRecording = recording,
        onBackClick = navigator::navigateUp,
        onInitClick = viewModel::audioPlayerInitClicked,
        onErrorClick = viewModel::audioPlayerErrorClicked,
        onPlayClick = viewModel::audioPlayerPlayClicked,
        onPauseClick = viewModel::pauseAudioPlayer,
        onAudioPlayerSeekTo = viewModel::audioPlayerSeekTo,
        onSmsLongClick = viewModel::onSmsLongClick,
        onVoicemailLongClick = viewModel::onVoicemailLongClick,
        showAiResultDeletionDialog = viewModel::showAiResultDeletionDialog,
        trackOpenAiContent = viewModel::trackOpenCallAiContent,
        trackCopyCallAiContentKeyPoints = viewModel::trackCopyCallAiContentKeyPoints,
        trackShareCallAiContentKeyPoints = viewModel::trackShareCallAiResultKeyPoints,
        isBusinessUser = uiState.isBusinessUser,
        hasAccessToBusiness = uiState.hasAccessToBusiness,
        onUpsellClick = viewModel::onUpsellClick,
    )
}

/**
 * Stateless apart from the selected tab: all data comes in as parameters and every user action
 * leaves through a callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventDetailsContent(
    contactNameOrNumber: String?,
    channelName: String,
    eventState: EventState,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveform: List<Float>?,
    showEventAndUserId: Boolean,
    currentlySelectedTab: EventDetailsTab,
    aiResultRecording: Recording?,
    onBackClick: () -> Unit,
    onInitClick: () -> Unit,
    onErrorClick: () -> Unit,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    onAudioPlayerSeekTo: (Float) -> Unit,
    onSmsLongClick: (InboxDetailUiModel.IncomingSMS) -> Unit,
    onVoicemailLongClick: (InboxDetailUiModel.Voicemail) -> Unit,
    showAiResultDeletionDialog: () -> Unit,
    trackOpenAiContent: () -> Unit,
    trackCopyCallAiContentKeyPoints: () -> Unit,
    trackShareCallAiContentKeyPoints: () -> Unit,
    isBusinessUser: Boolean,
    hasAccessToBusiness: Boolean,
    onUpsellClick: () -> Unit,
) {
    // remember has no key, so currentlySelectedTab is read only on first composition; after that
    // only the tab row changes selectedTab. Example: the screen opens on AI_RESULTS and the user
    // taps the details tab. A recomposition that passes AI_RESULTS again keeps DETAILS.
    var selectedTab by remember { mutableStateOf(currentlySelectedTab) }
    Scaffold(
        modifier =
            Modifier
                .background(Cozy.color.surface)
                .fillMaxSize(),
        containerColor = Cozy.color.surface,
        topBar = {
            TopAppBar(
                title = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.event_details_headline),
                            style = Cozy.typo.headlineMedium,
                        )
                        // A null contact falls back to the generic unknown label. A long name or
                        // number is cut to one line with an ellipsis.
                        Text(
                            text = contactNameOrNumber ?: stringResource(R.string.unknown),
                            color = Cozy.color.onSurfaceVariant,
                            style = Cozy.typo.bodyMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                },
                modifier =
                    Modifier
                        .background(Cozy.color.surface)
                        .padding(horizontal = 4.dp, vertical = 12.dp),
                navigationIcon = {
                    BackIcon(
                        onClick = onBackClick,
                    )
                },
                actions = {
                    if (selectedTab == EventDetailsTab.AI_RESULTS && aiResultRecording != null) {
                        // Appears only while the AI tab is selected and a recording exists, so it
                        // hides as soon as the user switches back to details. The tap goes to the
                        // ViewModel, and the confirmation dialog itself is opened by the
                        // ShowAiResultDeletionDialog command handled in EventDetailsScreen.
                        DeleteAiSummaryButton(showAiResultDeletionDialog)
                    }
                },
                colors =
                    TopAppBarDefaults.mediumTopAppBarColors(
                        containerColor = Cozy.color.surface,
                    ),
            )
        },
        content = { paddingValues ->
            Crossfade(
                targetState = eventState,
                // Animate only when the kind of state changes, not on every data update.
                contentKey = { it::class.toString() },
            ) { eventStateOfCrossFade ->
                Column(
                    modifier = Modifier.padding(paddingValues = paddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Branches on the Crossfade's own value, not on eventState, so the outgoing
                    // layout keeps drawing its old state while it fades out. Example: going from
                    // Loading to Loaded changes the class name, so Loading fades out as the loaded
                    // list fades in. A later Loaded with new data keeps the same key and updates
                    // in place.
                    when (eventStateOfCrossFade) {
                        EventState.Loading ->
                            EventDetailsLoadingState()

                        EventState.NotFound ->
                            EventDetailsEmptyState(
                                onBackButtonClick = onBackClick,
                            )

                        is EventState.Loaded -> {
                            // The arguments are positional, so their order must match the
                            // parameter order of EventDetailsList exactly. Swapping two callbacks
                            // of the same type would still compile but mix up the actions.
                            val detailsContent =
                                @Composable {
                                    EventDetailsList(
                                        eventStateOfCrossFade.formattedEventTime,
                                        eventStateOfCrossFade.data.event,
                                        channelName,
                                        audioPlayerState,
                                        preparingAudioState,
                                        waveform,
                                        eventStateOfCrossFade.data.viewedBy,
                                        showEventAndUserId,
                                        isBusinessUser,
                                        hasAccessToBusiness,
                                        Modifier.padding(top = 8.dp),
                                        onInitClick,
                                        onErrorClick,
                                        onPlayClick,
                                        onPauseClick,
                                        onAudioPlayerSeekTo,
                                        onSmsLongClick,
                                        onVoicemailLongClick,
                                        onUpsellClick,
                                    )
                                }
                            // aiResultRecording is non-null whenever this lambda can run, because
                            // it is handed to the tab view only in the branch below.
                            val aiResultContent =
                                @Composable {
                                    AiResultTab(
                                        recording = aiResultRecording,
                                        trackCopyCallAiContentKeyPoints = trackCopyCallAiContentKeyPoints,
                                        trackShareCallAiContentKeyPoints = trackShareCallAiContentKeyPoints,
                                    )
                                }
                            // Without a recording there is no tab row at all. Example: showAiTab
                            // is true but the event is an incoming SMS. The recording is then
                            // null, so the plain details list is shown and the delete button stays
                            // hidden.
                            if (aiResultRecording != null) {
                                // Tab taps only update the local selectedTab. trackOpenAiContent
                                // is handed to the tab view, which decides when opening the AI tab
                                // is reported.
                                EventDetailsTabView(
                                    tab = selectedTab,
                                    onTabSelectChange = { tab -> selectedTab = tab },
                                    eventDetailList = detailsContent,
                                    aiResultTab = aiResultContent,
                                    trackOpenAiContent = trackOpenAiContent,
                                )
                            } else {
                                detailsContent()
                            }
                        }
                    }
                }
            }
        },
    )
}
