/*
 * Shows one voicemail announcement of a profile and lets the user rename it, pick an avatar, play
 * it, open the wizard to edit it, or delete it. The id from the navigation arguments is loaded
 * into AnnouncementDetailsViewModel in onViewCreated. Its flows then drive both the headline in
 * the view-binding layout and the Compose content placed in that layout, and each checksum
 * emission triggers a download. Playback goes through the injected SatelliteAudioPlayer, which is
 * released in onPause. The id "VOICEMAIL_SATELLITE_BOT" marks the default announcement, which is
 * shown read-only and without avatar, edit or delete controls.
 */
package de.priviza.app.satellite.settings.profiles

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.databinding.FragmentProfileAnnouncementDetailBinding
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailViewData
import de.priviza.app.satellite.settings.announcement.AnnouncementDetailsViewModel
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardDestination
import de.priviza.app.satellite.ui.AnnouncementIcon
import de.priviza.app.satellite.ui.components.ConfirmActionFloatingBottomSheetContent
import de.priviza.app.satellite.ui.components.FloatingBottomSheet
import de.priviza.app.satellite.ui.components.lists.AnnouncementListItem
import de.priviza.app.satellite.ui.components.lists.AvatarSelectionListItem
import de.priviza.app.satellite.ui.components.lists.CriticalButtonListItem
import de.priviza.app.satellite.ui.components.lists.DescriptionTextListItem
import de.priviza.app.satellite.ui.components.lists.InputListItem
import de.priviza.app.satellite.ui.setWindowBackground

import app.text.resolveString

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that wires the view model and audio player to a Compose screen inside a
 * binding-inflated layout.
 */
class ProfileAnnouncementDetailsFragment : Fragment() {
    private val navigationArgs: ProfileAnnouncementDetailsFragmentArgs by navArgs()
    private val viewModel: AnnouncementDetailsViewModel by viewModel()
    private val audioPlayer: SatelliteAudioPlayer by inject()

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView.
     */
    @Suppress("RedundantNullableReturnType")
    private var _binding: FragmentProfileAnnouncementDetailBinding? = null
    /**
     * Throws a NullPointerException if used outside that window, for example from a collector
     * still running after onDestroyView.
     */
    private val binding: FragmentProfileAnnouncementDetailBinding get() = _binding!!

    private val logger: Logger by inject()
    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. A result without an "id" extra, such as a cancelled
     * wizard, changes nothing.
     */
    private val editAnnouncementInWizard =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val updatedId = result.data?.getStringExtra("id")
            if (updatedId != null) {
                // Playback is stopped before the cached file is cleared, so the old recording does
                // not keep playing while the edited announcement is loaded by its returned id.
                audioPlayer.stop()
                viewModel.clearFile()
                viewModel.loadAnnouncement(updatedId)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Applied on each view creation; nothing happens if the fragment is not attached to an
        // activity.
        activity
            ?.window
            ?.let { setWindowBackground(resources, it) }

        _binding = FragmentProfileAnnouncementDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releasing here means that leaving the screen always ends playback and frees the player
     * before the fragment pauses.
     */
    override fun onPause() {
        audioPlayer.release()
        super.onPause()
    }

    /**
     * Dropping the binding after super keeps the destroyed view hierarchy from being held by the
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Updates the classic headline view; the default announcement is titled with its own text,
        // and every other announcement gets the edit title.
        launchUntilPaused {
            viewModel.currentAnnouncement.collect { currentAnnouncement ->
                val isDefault = currentAnnouncement?.id == "VOICEMAIL_SATELLITE_BOT"
                binding.headline.setText(
                    getString(
                        if (isDefault) {
                            R.string.announcement_default_text
                        } else {
                            R.string.voicemail_edit
                        },
                    ),
                )
            }
        }

        logger.d("Show announcement details for id ${navigationArgs.announcementId}")
        // Starts the load only after the headline collector is in place.
        viewModel.loadAnnouncement(navigationArgs.announcementId)

        // Goes through the dispatcher so any registered back callbacks run, as with the system
        // back action.
        binding.backButtonProxy.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.content.setContent {
            // Re-download the announcement whenever its file checksum changes
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this collection starts once when the content enters
                // composition and runs until the composition is left.
                viewModel.announcementFileChecksum.collect {
                    viewModel.downloadAnnouncement()
                }
            }

            CozyComponentsTheme {
                // Starts as null, so isDefault is false and the edited name is shown until the
                // first announcement arrives.
                val currentAnnouncement by viewModel
                    .currentAnnouncement
                    .collectAsStateWithLifecycle(null)
                val isDefault = currentAnnouncement?.id == "VOICEMAIL_SATELLITE_BOT"
                val editedAnnouncementName =
                    viewModel
                        .editedAnnouncementName
                        .collectAsStateWithLifecycle()
                // Remembered so the placeholder name is generated once and stays stable across
                // recompositions.
                val defaultAnnouncementName = remember { viewModel.generateNewAnnouncementName() }

                val playerState by audioPlayer.playerState.collectAsStateWithLifecycle(AudioPlayerState.UNINITIALIZED)
                val isPlaying = playerState.isPlaying
                val isLoading by viewModel
                    .isLoadingFile
                    .collectAsStateWithLifecycle(false)
                // Composition-local progress from 0 to 1; when playback stops, it keeps its last
                // value until polling resumes.
                val playbackProgress = remember { mutableFloatStateOf(0.0f) }
                val isDeleteButtonEnabled by viewModel
                    .isDeleteButtonEnabled
                    .collectAsStateWithLifecycle(true)

                // The polling effect exists only while isPlaying is true. When it turns false,
                // this branch leaves composition and the loop is cancelled. 33 ms gives about 30
                // updates per second, and Int.MAX_VALUE rounds of 33 ms last roughly 820 days, so
                // in practice the loop runs until it is cancelled.
                if (isPlaying) {
                    LaunchedEffect(true) {
                        launch {
                            repeat(Int.MAX_VALUE) {
                                delay(33.milliseconds)
                                playbackProgress.floatValue = audioPlayer.currentPositionInPercent
                            }
                        }
                    }
                }

                val context = LocalContext.current
                // Each non-null error is resolved against the composition's resources and shown as
                // a long toast; null emissions are skipped.
                LaunchedEffect(Unit) {
                    viewModel.errorMessage.collect { errorMessage ->
                        errorMessage?.resolveString(context.resources)?.let { message ->
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                // The default announcement shows its stored name. Any other announcement shows the
                // name being edited, so typing stays visible before it is saved.
                ProfileAnnouncementScreen(
                    name = if (isDefault) currentAnnouncement?.name.orEmpty() else editedAnnouncementName.value,
                    defaultAnnouncementName = defaultAnnouncementName,
                    announcementWaveform = currentAnnouncement?.waveform,
                    icon = currentAnnouncement?.icon,
                    isDefaultAnnouncement = isDefault,
                    isPlaying = isPlaying,
                    playbackProgress = playbackProgress.floatValue,
                    isLoading = isLoading,
                    isDeleteEnabled = isDeleteButtonEnabled,
                    onAvatarChanged = { newAvatar ->
                        onAvatarChanged(avatarName = newAvatar)
                    },
                    onPlayPause = { playOrPausePlayback(currentState = playerState) },
                    onDelete = ::onDeleteAnnouncementClicked,
                    onEdit = { onEditAnnouncementClicked(announcement = currentAnnouncement) },
                )
            }
        }
    }

    /**
     * Stateless apart from forwarding name edits and saves directly to the view model; everything
     * else arrives as parameters and callbacks.
     */
    @Composable
    private fun ProfileAnnouncementScreen(
        name: String?,
        defaultAnnouncementName: String,
        announcementWaveform: List<Float>?,
        icon: AnnouncementIcon?,
        isDefaultAnnouncement: Boolean,
        isPlaying: Boolean,
        playbackProgress: Float,
        isLoading: Boolean,
        isDeleteEnabled: Boolean,
        onAvatarChanged: (String) -> Unit,
        onPlayPause: () -> Unit,
        onDelete: () -> Unit,
        onEdit: () -> Unit,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Cozy.color.surface)
                    .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Section {
                // Each keystroke is pushed to the view model, and the name is saved only when the
                // user confirms with done. For the default announcement the field is read-only.
                InputListItem(
                    label = stringResource(id = R.string.voicemail_name),
                    initialValue = name.orEmpty(),
                    placeholder = defaultAnnouncementName,
                    onValueChange = { newName ->
                        viewModel.onEditedAnnouncementNameChange(newName)
                    },
                    onDone = { viewModel.saveNameForCurrentAnnouncement(it) },
                    readOnly = isDefaultAnnouncement,
                )
                // Avatar choice, the edit button and the delete button are shown only for
                // non-default announcements.
                if (!isDefaultAnnouncement) {
                    AvatarSelectionListItem(
                        icon = icon,
                        onAvatarChange = onAvatarChanged,
                    )
                }
                AnnouncementListItem(
                    isPlaying = isPlaying,
                    onPlayClick = onPlayPause,
                    onEditClick = onEdit,
                    isLoading = isLoading,
                    showEditButton = !isDefaultAnnouncement,
                    waveform = announcementWaveform ?: emptyList(),
                    progress = playbackProgress,
                )
            }
            // Only the default announcement gets an explanatory text below the section.
            if (isDefaultAnnouncement) {
                DescriptionTextListItem(text = stringResource(R.string.announcement_default_description))
            }

            if (!isDefaultAnnouncement) {
                Spacer(modifier = Modifier.height(8.dp))
                CriticalButtonListItem(
                    text = stringResource(R.string.delete),
                    enabled = isDeleteEnabled,
                    onClick = onDelete,
                )
            }
        }
    }

    /**
     * valueOf throws IllegalArgumentException unless the string exactly matches an
     * AnnouncementIcon constant name, so the selector must pass constant names.
     */
    private fun onAvatarChanged(avatarName: String) {
        viewModel.setIconForCurrentAnnouncement(AnnouncementIcon.valueOf(avatarName))
    }

    /**
     * Opens a confirmation sheet under the parent fragment manager. Abort only dismisses the
     * sheet, and the action only asks the view model to delete the current announcement.
     */
    private fun onDeleteAnnouncementClicked() {
        FloatingBottomSheet()
            .also { dialog ->
                dialog.setContent {
                    ConfirmActionFloatingBottomSheetContent(
                        headline = stringResource(R.string.announcement_delete_dialog_message),
                        onAbort = { dialog.dismiss() },
                        abortText = stringResource(R.string.cancel),
                        onAction = { viewModel.deleteCurrentAnnouncement() },
                        actionText = stringResource(R.string.delete),
                        isCritical = true,
                    )
                }
            }
            .show(parentFragmentManager, "AnnouncementDeleteConfirmation")
    }

    /**
     * Does nothing when no announcement is loaded. The wizard open is tracked before the type is
     * checked.
     */
    private fun onEditAnnouncementClicked(announcement: AnnouncementDetailViewData?) {
        val id = announcement?.id ?: return
        viewModel.trackOpenAnnouncementWizard()
        val destination =
            when (announcement.type) {
                AnnouncementType.RECORD -> AnnouncementWizardDestination.RECORD
                AnnouncementType.FILE -> AnnouncementWizardDestination.FIlE
                AnnouncementType.TEXTTOSPEECH -> AnnouncementWizardDestination.TEXT
                // The default announcement has no wizard destination, so no wizard is launched for
                // it.
                AnnouncementType.DEFAULT_ANNOUNCEMENT -> {
                    null
                }
            }
        if (destination != null) {
            // The result comes back to editAnnouncementInWizard, which reloads the announcement
            // using the id returned by the wizard.
            editAnnouncementInWizard.launch(AnnouncementWizardActivity.getIntent(requireContext(), destination, announcementToEdit = id))
        }
    }

    /**
     * Does nothing until the view model holds a downloaded file.
     */
    private fun playOrPausePlayback(currentState: AudioPlayerState) {
        val file = viewModel.announcementFile.value ?: return

        // UNINITIALIZED or STOPPED prepares the file and starts playing once loading completes; a
        // prepare failure is only logged. PLAYING pauses and PAUSED resumes. LOADING ignores the
        // tap, so repeated taps during preparation do not prepare again.
        when (currentState) {
            AudioPlayerState.UNINITIALIZED,
            is AudioPlayerState.STOPPED,
            -> {
                audioPlayer.prepare(
                    source = Uri.fromFile(file),
                    onFailure = { e ->
                        logger.e(throwable = e, message = "could not prepare satellite audio player for file $file")
                    },
                    onLoadingIsCompleted = { audioPlayer.play() },
                )
            }
            is AudioPlayerState.PLAYING -> audioPlayer.pause()
            is AudioPlayerState.PAUSED -> audioPlayer.play()
            is AudioPlayerState.LOADING -> {
                // No action
            }
        }
    }
}
