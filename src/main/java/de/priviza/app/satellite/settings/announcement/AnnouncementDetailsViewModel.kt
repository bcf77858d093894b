/*
 * Drives the announcement detail screen by combining the id given to loadAnnouncement with the
 * repository's user-created announcements to pick the current record, or a built-in record for the
 * fixed default id. From that record it derives view data, the checksum, and the loading and
 * delete-button states. Each new non-null checksum starts a download of the audio file and stops
 * playback. Name edits, icon edits, deletion and downloads go through the repository, and failures
 * are reported as resource texts on a one-shot error channel. prepareAudioPlayer hands a file to
 * the injected player and starts playback once loading completes.
 */
package de.priviza.app.satellite.settings.announcement

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.ConvertState
import de.priviza.app.satellite.repository.voicemail.generateNextAnnouncementName
import de.priviza.app.satellite.services.ChannelDetailsService
import de.priviza.app.satellite.ui.AnnouncementIcon
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import text.ChannelNameOverride

/**
 * Resolves the icon string through AnnouncementIcon.valueOfOrBot and takes over the waveform list
 * unchanged.
 */
fun AnnouncementData.toDetailViewData() =
    AnnouncementDetailViewData(
        id = id,
        name = name,
        icon = AnnouncementIcon.valueOfOrBot(icon),
        waveform = waveForm,
        type = type,
    )

/**
 * The screen must pass an id to loadAnnouncement first; until then the current id is null, and
 * delete and download return without doing anything.
 */
class AnnouncementDetailsViewModel(
    app: Application,
    private val announcementRepository: AnnouncementRepository,
    private val tracking: TrackingService,
    channelDetailsService: ChannelDetailsService,
    private val logger: Logger,
    val audioPlayer: SatelliteAudioPlayer,
) : AndroidViewModel(app) {

    // Stays null until loadAnnouncement is called; deleteCurrentAnnouncement and
    // downloadAnnouncement return early while it is null.
    private val currentAnnouncementId = MutableStateFlow<String?>(null)

    // This record is shown for DEFAULT_ANNOUNCEMENT_ID, which the user-created list does not
    // supply. It is also the initial value of _currentAnnouncement, so its non-null checksum is
    // the first one the init collector sees.
    private val defaultAnnouncementData = AnnouncementData(
        id = DEFAULT_ANNOUNCEMENT_ID,
        name = app.getString(R.string.announcement_default_text),
        icon = "BOT",
        type = AnnouncementType.RECORD,
        checksum = "valid checksum",
        waveForm = listOf(
            0.03f, 0.2f, 0.47f, 0.4f, 0.34f, 0.33f, 0.44f, 0.42f, 0.44f, 0.22f,
            0.33f, 0.53f, 0.22f, 0.45f, 0.26f, 0.39f, 0.28f, 0.47f, 0.49f, 0.64f,
            0.45f, 0.71f, 0.56f, 0.37f, 0.16f, 0.07f, 0.03f, 0.02f, 0.01f, 0.33f,
            0.3f, 0.4f, 0.45f, 0.58f, 0.7f, 0.5f, 0.25f, 0.46f, 0.52f, 0.43f,
            0.3f, 0.67f, 0.45f, 0.28f, 0.27f, 0.12f, 0.05f, 0.02f, 0.06f, 0.01f,
        ),
    )

    // Starts as an empty string. The combine below overwrites it with the stored name whenever it
    // finds the current announcement, so a re-emission of the repository list replaces text set
    // through onEditedAnnouncementNameChange.
    private val _editedAnnouncementName = MutableStateFlow<String?>("")
    val editedAnnouncementName: StateFlow<String?> = _editedAnnouncementName

    private val _currentAnnouncement = combine(
        announcementRepository.userCreatedAnnouncements,
        currentAnnouncementId,
    ) { list, id ->
        if (id == DEFAULT_ANNOUNCEMENT_ID) {
            defaultAnnouncementData
        } else {
            // No match gives null, for example a null id before loadAnnouncement or an id the list
            // no longer holds.
            val currentAnnouncementData = list.find { it.id == id }
            if (currentAnnouncementData != null) {
                logger.d("Posting current id $id")
                _editedAnnouncementName.value = currentAnnouncementData.name
            }
            currentAnnouncementData
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = defaultAnnouncementData,
    )
    val currentAnnouncement: Flow<AnnouncementDetailViewData?> = _currentAnnouncement.map { it?.toDetailViewData() }
    // This flow is collected eagerly so the init block sees every change. As a StateFlow it drops
    // repeated equal values, so the same checksum emitted twice starts only one download. A null
    // record maps to null, which the collector ignores.
    val announcementFileChecksum = _currentAnnouncement.map { it?.checksum }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val _announcementFile = MutableStateFlow<File?>(null)
    val announcementFile = _announcementFile.asStateFlow()

    // Uses the default rendezvous channel: each send suspends in its own coroutine until a
    // collector takes the message, and each message reaches only one collector.
    private val _errorMessage = Channel<ChannelNameOverride>()
    val errorMessage = _errorMessage.receiveAsFlow()

    // Worked cases: no file gives true, and a file with no record gives false. A file plus a
    // record with an empty waveform gives true, while a record with samples or a null waveform
    // gives false.
    val isLoadingFile = combine(announcementFile, _currentAnnouncement) { file, announcement ->
        when {
            file == null -> true
            announcement == null -> false
            else -> announcement.waveForm?.isEmpty() == true
        }
    }

    // Requires an existing record, and is then true either when its conversion state is FAILED,
    // even while isLoadingFile is true, or once loading is done.
    val isDeleteButtonEnabled = combine(isLoadingFile, _currentAnnouncement) { isLoading, currentAnnouncement ->
        currentAnnouncement != null && (currentAnnouncement.convertState == ConvertState.FAILED || !isLoading)
    }
    val playBackState = audioPlayer
        .playerState
        .stateIn(viewModelScope, SharingStarted.Eagerly, AudioPlayerState.UNINITIALIZED)

    val isUserAdmin = channelDetailsService.isUserAdmin

    init {
        // downloadAnnouncement launches its own coroutine, so the player is stopped right away
        // without waiting for the download to finish.
        viewModelScope.launch {
            // Redownload the announcement file each time the checksum changes
            announcementFileChecksum.collect {
                if (it != null) {
                    downloadAnnouncement()
                    audioPlayer.stop()
                }
            }
        }
    }

    // Setting the file to null makes isLoadingFile true until the next download stores a file.
    fun clearFile() {
        _announcementFile.value = null
    }

    // Failures are logged and turned into the deletion error message, and success sends nothing.
    // If the repository list then drops the id, the current record becomes null.
    fun deleteCurrentAnnouncement() = viewModelScope.launch {
        val announcementId = currentAnnouncementId.value ?: return@launch
        try {
            announcementRepository.deleteAnnouncement(announcementId)
        } catch (e: Exception) {
            logger.e(e, "Failed to delete announcement $announcementId: ${e.message}")
            _errorMessage.send(ChannelNameOverride.ResourceText(R.string.announcement_deletion_failed))
        }
    }

    // Storing the file clears isLoadingFile unless the record's waveform is empty. Any exception
    // is logged at debug level and reported as a database communication error.
    fun downloadAnnouncement() = viewModelScope.launch {
        val announcementId = currentAnnouncementId.value ?: return@launch
        try {
            val file = announcementRepository.downloadAnnouncement(announcementId = announcementId)
            _announcementFile.value = file
        } catch (e: Exception) {
            logger.d(e, "Error downloading announcement")
            _errorMessage.send(ChannelNameOverride.ResourceText(R.string.global_database_communication_error))
        }
    }

    fun generateNewAnnouncementName() = announcementRepository.generateNextAnnouncementName()

    fun loadAnnouncement(id: String?) {
        currentAnnouncementId.value = id
    }

    fun onEditedAnnouncementNameChange(it: String) {
        _editedAnnouncementName.value = it
    }

    // Playback starts in onLoadingIsCompleted. A null throwable in onFailure is replaced by a
    // placeholder exception, so the logger always receives one.
    fun prepareAudioPlayer(announcementFile: Uri) {
        audioPlayer.prepare(
            announcementFile,
            onFailure = { throwable ->
                logger.e(throwable ?: Exception("Empty Exception"), "failed to prepare announcementFile: $announcementFile")
            },
            onLoadingIsCompleted = { audioPlayer.play() },
        )
    }

    // Does nothing for a missing or default record. Example: "  " trims to empty, becomes null and
    // is replaced by generateNextAnnouncementName, while " Hello " is saved as "Hello".
    fun saveNameForCurrentAnnouncement(announcementName: String) {
        val currentAnnouncement = _currentAnnouncement.value
        if (currentAnnouncement != null && currentAnnouncement.id != DEFAULT_ANNOUNCEMENT_ID) {
            val announcementName = announcementName.trim().ifEmpty { null }
                ?: announcementRepository.generateNextAnnouncementName()
            announcementRepository.updateAnnouncementName(currentAnnouncement.id, announcementName)
                .addOnFailureListener {
                    // The failure listener is not a coroutine, so a coroutine is launched to call
                    // the suspending send.
                    viewModelScope.launch {
                        _errorMessage.send(ChannelNameOverride.ResourceText(R.string.generic_error_message))
                    }
                }
        }
    }

    // Uses the same guard as the name update, so missing or default records are left unchanged; a
    // failure only produces the generic error message.
    fun setIconForCurrentAnnouncement(selectedIcon: AnnouncementIcon) {
        val currentAnnouncement = _currentAnnouncement.value
        if (currentAnnouncement != null && currentAnnouncement.id != DEFAULT_ANNOUNCEMENT_ID) {
            announcementRepository.updateAnnouncementIcon(currentAnnouncement.id, selectedIcon)
                .addOnFailureListener {
                    viewModelScope.launch {
                        _errorMessage.send(ChannelNameOverride.ResourceText(R.string.generic_error_message))
                    }
                }
        }
    }

    fun trackOpenAnnouncementWizard() {
        tracking.trackReplaceAnnouncementFile()
    }

    private companion object {
        /**
         * Compared with the current id to select the built-in record; the list view model uses the
         * same string literal as its fallback active id.
         */
        private const val DEFAULT_ANNOUNCEMENT_ID = "VOICEMAIL_SATELLITE_BOT"
    }
}
