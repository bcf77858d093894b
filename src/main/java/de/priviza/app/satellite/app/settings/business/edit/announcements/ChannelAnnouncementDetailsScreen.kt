/*
 * Shows one announcement of a channel and lets the user play it, and, for a business admin on a
 * non-default announcement, rename it, change its icon, edit it in the wizard or delete it. The
 * composable takes its state from a channel-scoped AnnouncementDetailsViewModel and sends user
 * actions back to it. Edits come back through an activity result, and deletions come back through
 * a bottom-sheet navigation result. Playback progress is read by polling the view model's audio
 * player while it plays. Two private helpers pick the player action for a tap and the wizard mode
 * for an edit.
 */
package de.priviza.app.satellite.app.settings.business.edit.announcements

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
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailViewData
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailsViewModel
import de.priviza.app.satellite.settings.announcement.components.AnnouncementDetailScreen
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardDestination
import de.priviza.app.satellite.ui.AnnouncementIcon
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.text.resolveString

/**
 * This screen provides functionality to view the details of an announcement
 * for a given channel.
 *
 * If it's the channels' default announcement, it only allows the user to listen it.
 * If you are a user it allows the user to listen to the announcement.
 * If you are a business admin it allows you additionally to delete and edit the announcement.
 */
@Composable
fun ChannelAnnouncementDetailsScreen(
    navigator: DestinationsNavigator,
    channelId: String,
    announcementId: String,
    confirmAnnouncementDeletionResultRecipient: ResultRecipient<
        ConfirmAnnouncementDeletionBottomSheetDestination,
        ConfirmAnnouncementDeletionBottomSheetResult,
        >,
) {
    // The view model is looked up by the qualifier name and gets the channel id as its only
    // parameter, so every announcement shown here is resolved within that channel.
    val model = koinViewModel<AnnouncementDetailsViewModel>(
        qualifier = named("ChannelAnnouncementDetailsViewModel"),
        parameters = { parametersOf(channelId) },
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val logger: Logger = koinInject()

    // The initial value is null, so until loading finishes the type checks below see null. The
    // title then uses the admin or listen branch, and the admin controls are shown for admins.
    val currentAnnouncement by model.currentAnnouncement.collectAsStateWithLifecycle(null)
    val editedAnnouncementName by model.editedAnnouncementName.collectAsStateWithLifecycle()

    val isUserBusinessAdmin by model.isUserAdmin.collectAsStateWithLifecycle(false)
    val playBackState by model.playBackState.collectAsStateWithLifecycle()
    val isWaveformLoading by model.isLoadingFile.collectAsStateWithLifecycle(false)
    val isDeleteEnabled by model.isDeleteButtonEnabled.collectAsStateWithLifecycle(true)

    // The wizard reports an edit by putting the announcement id in the "id" extra of its result.
    // With no id, the screen is left unchanged. With an id, playback is stopped and the cached
    // file dropped before reloading, so the next play prepares the edited audio instead of the old
    // file.
    val editAnnouncementInWizardLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            val resultAnnouncementId = it.data?.getStringExtra("id")
            if (resultAnnouncementId != null) {
                model.audioPlayer.stop()
                model.clearFile()
                model.loadAnnouncement(resultAnnouncementId)
            }
        }

    // Keyed on Unit, so the announcement is loaded once when the screen enters composition and not
    // again on recomposition.
    DisposableEffect(Unit) {
        model.loadAnnouncement(announcementId)
        onDispose {}
    }

    // Runs for as long as the screen is composed, and a null message is skipped rather than shown
    // as an empty toast.
    LaunchedEffect(Unit) {
        model.errorMessage.collect {
            if (it != null) {
                Toast.makeText(context, it.resolveString(context.resources), Toast.LENGTH_LONG).show()
            }
        }
    }

    // The player is released whenever the host pauses. The observer is removed on dispose so it
    // does not outlive this screen or a replaced lifecycle owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                model.audioPlayer.release()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Only a Confirmed result deletes, and a cancelled sheet changes nothing.
    confirmAnnouncementDeletionResultRecipient.onNavResult { resultValue ->
        when (resultValue) {
            NavResult.Canceled -> {}
            is NavResult.Value -> when (resultValue.value) {
                is ConfirmAnnouncementDeletionBottomSheetResult.Confirmed -> {
                    model.deleteCurrentAnnouncement()
                }
            }
        }
    }

    // The default-announcement check comes first. An admin viewing the default announcement
    // therefore gets the default title, not the edit title.
    val title = when {
        currentAnnouncement?.type == AnnouncementType.DEFAULT_ANNOUNCEMENT ->
            stringResource(R.string.announcement_default_text)
        isUserBusinessAdmin -> stringResource(R.string.voicemail_edit)
        else -> stringResource(R.string.announcement_listen)
    }

    // Remembered, so the placeholder name is generated once and stays stable across
    // recompositions.
    val newAnnouncementName = remember { model.generateNewAnnouncementName() }

    val isPlaying = playBackState.isPlaying
    // Progress is local to the screen and falls back to zero whenever the player reports stopped,
    // so a finished or stopped track shows an empty bar.
    var progress by remember { mutableFloatStateOf(0f) }
    if (playBackState.isStopped) {
        progress = 0f
    }
    // Because the effect sits inside the if, it starts when playback begins and is cancelled once
    // isPlaying turns false and the branch leaves composition. Pausing therefore stops the loop,
    // which otherwise repeats practically without end.
    if (isPlaying) {
        LaunchedEffect(true) {
            launch {
                repeat(Int.MAX_VALUE) {
                    delay(33) // poll the playback position roughly 30 times per second
                    progress = model.audioPlayer.currentPositionInPercent
                }
            }
        }
    }
    LaunchedEffect(announcementId) {
        logger.i("Show announcement details for id $announcementId")
    }

    // The waveform is passed on as the amplitudes and is null until the announcement has loaded.
    val announcementLengthSeconds = currentAnnouncement?.waveform
    val announcementIcon = currentAnnouncement?.icon

    // The admin controls are hidden for the default announcement, and icon selection is also
    // hidden while the file is loading. A play tap does nothing until the view model holds a file.
    // Delete opens the confirmation sheet for the id passed in, and the answer returns through the
    // result recipient above.
    AnnouncementDetailScreen(
        headerText = title,
        announcementName = editedAnnouncementName.orEmpty(),
        announcementNamePlaceholder = newAnnouncementName,
        amplitudes = announcementLengthSeconds,
        announcementIcon = announcementIcon,
        showPlayer = isPlaying,
        progress = progress,
        isEditable = isUserBusinessAdmin && currentAnnouncement?.type != AnnouncementType.DEFAULT_ANNOUNCEMENT,
        onAvatarChange = { icon ->
            model.setIconForCurrentAnnouncement(AnnouncementIcon.valueOf(icon))
        },
        onPlayOrPauseClick = {
            model.announcementFile.value?.also { file ->
                playOrPausePlayback(currentPlayerState = playBackState,
                    prepareAudioPlayer = { model.prepareAudioPlayer(Uri.fromFile(file)) },
                    pauseAudioPlayback = { model.audioPlayer.pause() },
                    playAudioPlayback = { model.audioPlayer.play() },)
            }
        },
        onDeleteClick = {
            navigator.navigate(ConfirmAnnouncementDeletionBottomSheetDestination(announcementId))
        },
        onEditClick = {
            onEditAnnouncementClicked(model::trackOpenAnnouncementWizard,
                currentAnnouncement,
                announcementId,
                channelId,
                context,
                editAnnouncementInWizardLauncher,)
        },
        onBackPress = debouncedClick {
            // Playback is stopped before leaving, so audio does not keep running after the screen
            // is gone. The debounce keeps a double tap from navigating up twice.
            model.audioPlayer.stop()
            navigator.navigateUp()
        },
        onNameChange = model::onEditedAnnouncementNameChange,
        onNameEditingFinish = model::saveNameForCurrentAnnouncement,
        isDeleteEnabled = isDeleteEnabled,
        showNonAdminHint = !isUserBusinessAdmin,
        showEditButton = isUserBusinessAdmin && currentAnnouncement?.type != AnnouncementType.DEFAULT_ANNOUNCEMENT,
        showAvatarSelection = isUserBusinessAdmin && !isWaveformLoading && currentAnnouncement?.type != AnnouncementType.DEFAULT_ANNOUNCEMENT,
        showNameEditor = isUserBusinessAdmin && currentAnnouncement?.type != AnnouncementType.DEFAULT_ANNOUNCEMENT,
        showDefaultDescription = currentAnnouncement?.type == AnnouncementType.DEFAULT_ANNOUNCEMENT,
        showDeleteButton = isUserBusinessAdmin && currentAnnouncement?.type != AnnouncementType.DEFAULT_ANNOUNCEMENT,
    )
}

/**
 * Maps the current player state to one action. A stopped or uninitialized player is prepared from
 * the file, a playing player is paused, and a paused player resumes. While loading, taps are
 * ignored so the player is not prepared a second time.
 */
private fun playOrPausePlayback(
    currentPlayerState: AudioPlayerState,
    prepareAudioPlayer: () -> Unit,
    pauseAudioPlayback: () -> Unit,
    playAudioPlayback: () -> Unit,
) = when (currentPlayerState) {
    is AudioPlayerState.STOPPED, AudioPlayerState.UNINITIALIZED -> {
        prepareAudioPlayer()
    }
    is AudioPlayerState.PLAYING -> pauseAudioPlayback()
    is AudioPlayerState.PAUSED -> playAudioPlayback()
    is AudioPlayerState.LOADING -> Unit
}

/**
 * Tracking is called first, even when no wizard opens. A file announcement opens the file mode and
 * text-to-speech opens the text mode. The default announcement opens nothing, and any other type,
 * including a null announcement that has not loaded yet, opens the record mode. The wizard gets
 * the announcement and channel ids, and its result comes back to the launcher defined in the
 * screen.
 */
private fun onEditAnnouncementClicked(
    trackOpenAnnouncementWizard: () -> Unit,
    currentAnnouncement: AnnouncementDetailViewData?,
    announcementId: String,
    channelId: String,
    context: Context,
    editAnnouncementInWizardLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    trackOpenAnnouncementWizard()
    (
            when (currentAnnouncement?.type) {
                AnnouncementType.FILE -> AnnouncementWizardDestination.FIlE
                AnnouncementType.TEXTTOSPEECH -> AnnouncementWizardDestination.TEXT
                AnnouncementType.DEFAULT_ANNOUNCEMENT -> null
                else -> AnnouncementWizardDestination.RECORD
            }
            )?.also { encodedDestination ->
            editAnnouncementInWizardLauncher.launch(
            AnnouncementWizardActivity.getIntent(
                context = context,
                destination = encodedDestination,
                announcementToEdit = announcementId,
                channelId = channelId,
            ),
        )
    }
}
