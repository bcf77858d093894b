/*
 * Compose screen that shows one announcement, plays it back, renames it, changes its icon, deletes
 * it and hands editing off to a wizard activity. The view model is loaded with the id once, and
 * its flows (announcement, edited name, playback state, loading and delete-enabled flags) are
 * collected into state and passed to AnnouncementDetailComponent. The component's callbacks go
 * back into the view model, or into the navigator for deletion and back navigation. The
 * announcement with id "VOICEMAIL_SATELLITE_BOT" counts as built-in and gets no editing controls.
 * Two private helpers choose the player action and the wizard destination.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ConfirmAnnouncementDeletionBottomSheetDestination
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailViewData
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailsViewModel
import de.priviza.app.satellite.settings.announcement.components.AnnouncementDetailScreen as AnnouncementDetailComponent
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardDestination
import de.priviza.app.satellite.ui.AnnouncementIcon
import app.text.resolveString
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun AnnouncementDetailScreen(
    announcementId: String,
    navigator: DestinationsNavigator,
    confirmAnnouncementDeletionResultRecipient: ResultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>
) {
    val viewModel: AnnouncementDetailsViewModel = koinViewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val logger: Logger = koinInject()

    // Keyed on Unit, so the load runs once when the screen enters composition and not on
    // recomposition; a changed announcementId parameter would not trigger a reload here.
    DisposableEffect(Unit) {
        viewModel.loadAnnouncement(announcementId)
        onDispose { }
    }

    // Collects for as long as the screen stays composed; null messages are skipped, and each
    // non-null one is resolved against the resources and shown as a long toast.
    LaunchedEffect(Unit) {
        viewModel.errorMessage.collect { errorMessage ->
            errorMessage?.let {
                val message = it.resolveString(context.resources)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }
    // Remembered so a wizard result without an "id" extra can reload whatever the screen last
    // showed. It starts as the navigation argument and only changes when the wizard returns an id.
    var shownAnnouncementId by remember { mutableStateOf(announcementId) }
    val editAnnouncementInWizardLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id =
                result.data?.getStringExtra("id")
            // The wizard may return a new announcement id in the "id" extra. If it does, the old
            // file's playback stops first and the returned id is loaded. If not, for example on
            // cancel, the id the screen last showed is reloaded.
            if (id != null) {
                viewModel.audioPlayer.stop()
                shownAnnouncementId = id
                viewModel.loadAnnouncement(id)
            } else {
                viewModel.loadAnnouncement(shownAnnouncementId)
            }
        }

    // Keyed on the lifecycle owner, so the observer is removed and added again if the owner
    // changes. The player is released on every ON_PAUSE, which includes the host pausing when the
    // wizard activity starts.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> viewModel.audioPlayer.release()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    // Only a Confirmed value deletes; a cancelled sheet or any other result value leaves the
    // announcement as it is.
    confirmAnnouncementDeletionResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                when (result.value) {
                    is ConfirmAnnouncementDeletionBottomSheetResult.Confirmed -> {
                        viewModel.deleteCurrentAnnouncement()
                    }
                }
            }

            NavResult.Canceled -> Unit
        }
    }

    val currentAnnouncement by viewModel.currentAnnouncement.collectAsStateWithLifecycle(initialValue = null)
    // While currentAnnouncement is still null this is false, so the editable layout shows until
    // the load finishes. For example, id "VOICEMAIL_SATELLITE_BOT" gives true, and the header
    // text, name source and every show flag below switch together.
    val isBuiltinAnnouncement: Boolean = currentAnnouncement?.id == "VOICEMAIL_SATELLITE_BOT"
    val editedName by viewModel.editedAnnouncementName.collectAsStateWithLifecycle()
    val editButtonText =
        if (isBuiltinAnnouncement) stringResource(R.string.announcement_default_text)
        else stringResource(R.string.voicemail_edit)
    // Computed once for the screen's time in composition and used only as the name field's
    // placeholder.
    val newAnnouncementName: String = remember { viewModel.generateNewAnnouncementName() }
    val playBackState =
        viewModel.playBackState.collectAsStateWithLifecycle()
    val isPlaying = playBackState.value.isPlaying
    val isLoadingFileAnnouncement by viewModel.isLoadingFile.collectAsStateWithLifecycle(initialValue = false)
    var playbackProgress by remember { mutableFloatStateOf(0F) }
    // Runs during composition, so the progress bar snaps back to 0 whenever the player reports
    // STOPPED.
    if (playBackState.value is AudioPlayerState.STOPPED) {
        playbackProgress = 0F
    }
    val isDeleteButtonEnabled =
        viewModel.isDeleteButtonEnabled.collectAsStateWithLifecycle(initialValue = true)

    // The effect exists only while isPlaying is true. When playback stops or pauses it leaves
    // composition, which cancels the polling loop, so the loop's count never limits it in
    // practice.
    if (isPlaying) {
        LaunchedEffect(true) {
            launch {
                // Polls the playback position about 30 times per second
                repeat(Int.MAX_VALUE) {
                    // 1000 / 30L is 33 ms, about 30 reads per second.
                    delay(1000 / 30L)
                    playbackProgress = viewModel.audioPlayer.currentPositionInPercent
                }
            }
        }
    }

    // Sits directly in the composable body, so it logs on every recomposition and not just once.
    logger.i("Show announcement details for id $announcementId")

    // A built-in announcement shows its stored name, and any other shows the view model's edited
    // name, with an empty string standing in for null in both cases.
    AnnouncementDetailComponent(
        headerText = editButtonText,
        announcementName = if (isBuiltinAnnouncement) {
            currentAnnouncement?.name ?: ""
        } else {
            editedName.orEmpty()
        },
        announcementNamePlaceholder = newAnnouncementName,
        amplitudes = currentAnnouncement?.waveform,
        announcementIcon = currentAnnouncement?.icon,
        showPlayer = isPlaying,
        progress = playbackProgress,
        isEditable = !isBuiltinAnnouncement,
        onAvatarChange = {
            viewModel.setIconForCurrentAnnouncement(AnnouncementIcon.valueOf(it))
        },
        onPlayOrPauseClick = {
            viewModel.announcementFile.value?.let {
                // Runs only when the view model already holds an announcement file; without one
                // the click does nothing.
                playOrPausePlayback(
                    currentPlayerState = playBackState.value,
                    prepareAudioPlayer = { viewModel.prepareAudioPlayer(Uri.fromFile(it)) },
                    pauseAudioPlayback = { viewModel.audioPlayer.pause() },
                    playAudioPlayback = { viewModel.audioPlayer.play() },
                )
            }
        },
        onDeleteClick = {
            navigator.navigate(ConfirmAnnouncementDeletionBottomSheetDestination(announcementId))
        },
        onEditClick = {
            onEditAnnouncementClicked(
                announcementId = currentAnnouncement?.id,
                trackOpenAnnouncementWizard = viewModel::trackOpenAnnouncementWizard,
                currentAnnouncement = currentAnnouncement,
                editAnnouncementInWizardLauncher = editAnnouncementInWizardLauncher,
                context = context,
                loadAnnouncement = viewModel::loadAnnouncement
            )
        },
        onNameChange = { name ->
            viewModel.onEditedAnnouncementNameChange(name)
        },
        onNameEditingFinish = {
            viewModel.saveNameForCurrentAnnouncement(it)
        },
        onBackPress = debouncedClick {
            // Wrapped in debouncedClick. Navigation is requested before playback is stopped.
            navigator.navigateUp()
            viewModel.audioPlayer.stop()
        },
        isDeleteEnabled = isDeleteButtonEnabled.value,
        showNameEditor = !isBuiltinAnnouncement,
        showAvatarSelection = !isBuiltinAnnouncement,
        showEditButton = !isBuiltinAnnouncement,
        showDefaultDescription = isBuiltinAnnouncement,
    )
}

/**
 * Maps the player state to a single action. STOPPED and UNINITIALIZED go to the prepare callback
 * with the announcement file's Uri, PLAYING pauses, PAUSED resumes, and LOADING ignores the click.
 * The when is exhaustive, so a new AudioPlayerState subtype fails to compile until it is handled
 * here.
 */
private fun playOrPausePlayback(
    currentPlayerState: AudioPlayerState,
    prepareAudioPlayer: () -> Unit,
    pauseAudioPlayback: () -> Unit,
    playAudioPlayback: () -> Unit,
) {
    return when (currentPlayerState) {
        is AudioPlayerState.STOPPED,
        AudioPlayerState.UNINITIALIZED,
            -> prepareAudioPlayer()

        is AudioPlayerState.PLAYING -> pauseAudioPlayback()
        is AudioPlayerState.PAUSED -> playAudioPlayback()
        is AudioPlayerState.LOADING -> Unit
    }
}

/**
 * Does nothing when there is no loaded id. Otherwise the wizard opening is tracked before the type
 * check, so a DEFAULT_ANNOUNCEMENT is tracked even though no wizard starts for it.
 */
private fun onEditAnnouncementClicked(
    announcementId: String?,
    trackOpenAnnouncementWizard: () -> Unit,
    currentAnnouncement: AnnouncementDetailViewData?,
    editAnnouncementInWizardLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    loadAnnouncement: (String?) -> Unit,
) {
    if (announcementId != null) {
        trackOpenAnnouncementWizard()
        // An unknown (null) type falls back to the recording wizard, the same as RECORD.
        val destination = when (currentAnnouncement?.type) {
            AnnouncementType.RECORD,
            null,
                -> AnnouncementWizardDestination.RECORD

            AnnouncementType.FILE -> AnnouncementWizardDestination.FIlE
            AnnouncementType.TEXTTOSPEECH -> AnnouncementWizardDestination.TEXT

            AnnouncementType.DEFAULT_ANNOUNCEMENT -> null
        }
        if (destination != null) {
            editAnnouncementInWizardLauncher.launch(
                AnnouncementWizardActivity.getIntent(
                    context,
                    destination,
                    announcementId
                )
            )
            // Called right after the launch, before the wizard returns. The launcher's result
            // callback later loads either the returned id or the last shown one.
            loadAnnouncement(null)
        }
    }
}
