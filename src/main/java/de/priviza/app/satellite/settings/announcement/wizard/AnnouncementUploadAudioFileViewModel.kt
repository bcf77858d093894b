/*
 * Checks, plays and uploads an audio file picked by the user. Picking a file resets the checks and
 * prepares the player. Its size is read, and a file within the size limit is kept for upload and
 * starts playing. A failed prepare marks the type as invalid. The type, length and size feed
 * showError, which in turn decides which play, pause or loading controls show. An upload creates
 * or updates the announcement, records tracking, selects it if needed, and sends one
 * UploadCompleted command through a channel.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.app.Application
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.repository.voicemail.generateNextAnnouncementName
import de.priviza.app.satellite.repository.voicemail.getAnnouncementMetaData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Upper bound used by isMediaLengthValidForUpload: 60 s passes, 60.001 s fails.
 */
val maxFileLength = 60.seconds

class AnnouncementUploadAudioFileViewModel(
    private val app: Application,
    private val announcementRepository: AnnouncementRepository,
    private val announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    private val announcementUploadInteractor: AnnouncementUploadInteractor,
    private val audioPlayer: SatelliteAudioPlayer,
    private val tracking: TrackingService,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Starts true and becomes false only when the player fails to prepare the file.
     */
    private val _mediaFileTypeIsValid = MutableStateFlow(true)
    private val mediaFileTypeIsValid: StateFlow<Boolean> = _mediaFileTypeIsValid.asStateFlow()

    /**
     * True from the start of an upload until it succeeds or showUploadFailure runs.
     */
    private val _isUploadingAnnouncement = MutableStateFlow(false)
    val isUploadingAnnouncement: StateFlow<Boolean> = _isUploadingAnnouncement.asStateFlow()

    /**
     * A rendezvous channel, so send suspends until the screen collects. receiveAsFlow hands each
     * command to a single collector.
     */
    private val _uiCommand = Channel<AnnouncementUploadUiCommand>()
    val uiCommand: Flow<AnnouncementUploadUiCommand> = _uiCommand.receiveAsFlow()

    /**
     * -1 means the size is unknown, which fails the check because the allowed range starts at 1.
     */
    private val _fileSize = MutableStateFlow(-1L)
    private val fileSize: StateFlow<Long> = _fileSize.asStateFlow()

    /**
     * INFINITE stands for no length yet, which fails the check because it exceeds maxFileLength.
     */
    private val _mediaLength = MutableStateFlow(INVALID_MEDIA_LENGTH)
    private val mediaLength = _mediaLength.asStateFlow()

    /**
     * The uri that passed the size check and will be uploaded. It is null after a reset, a failed
     * prepare or a file that is too large.
     */
    private var announcementFileUri: Uri? = null
    /**
     * The last picked uri, kept even when it fails the checks, so startAudioPlayer can prepare it
     * again.
     */
    private var lastAudioFileSelected: Uri? = null

    private val isPlaying: StateFlow<Boolean> = audioPlayer.playerState
        .map { it.isPlaying }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Only one error is reported, in this order: type, then length, then size. Right after a
     * reset, the type is valid and the length is INFINITE, so the value is MEDIA_LENGTH until
     * loading completes. The replay of 1 gives late collectors the latest value.
     */
    val showError: Flow<ValidationErrorType> = combine(fileSize, mediaLength, mediaFileTypeIsValid) { fileSize, duration, typeValid ->
        when {
            !typeValid -> {
                logger.d("Show Media Type error!")
                ValidationErrorType.MEDIA_TYPE
            }
            !isMediaLengthValidForUpload(duration) -> {
                logger.d("Show Media Length error!")
                ValidationErrorType.MEDIA_LENGTH
            }
            !isFileSizeValidForUpload(fileSize) -> {
                logger.d("Show File Size error!")
                ValidationErrorType.FILE_SIZE
            }
            else -> {
                logger.d("no error to show")
                ValidationErrorType.NONE
            }
        }
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * With the same inputs, play and pause are never both shown, and both are hidden while an
     * error is reported.
     */
    val showPlayButton: Flow<Boolean> = combine(isPlaying, showError) { isPlaying, errorType ->
        val audioValid = errorType == ValidationErrorType.NONE
        logger.d("Play Button visibility: audioValid: $audioValid and isPlaying: $isPlaying")

        audioValid && !isPlaying
    }

    val showPauseButton: Flow<Boolean> = combine(isPlaying, showError) { isPlaying, errorType ->
        val audioValid = errorType == ValidationErrorType.NONE
        logger.d("Pause Button visibility: audioValid: $audioValid and isPlaying: $isPlaying")
        audioValid && isPlaying
    }

    /**
     * True only when no error is reported and neither the play nor the pause button is shown.
     */
    val isInLoadingState: Flow<Boolean> = combine(showError, showPauseButton, showPlayButton) { errorType, pauseButtonVisible, playButtonVisible ->
        val audioValid = errorType == ValidationErrorType.NONE
        audioValid && !pauseButtonVisible && !playButtonVisible
    }

    val audioPlayerProgress: Flow<Float> = audioPlayer.playerState.map { it.playbackProgress }

    override fun onCleared() {
        audioPlayer.release()
    }

    fun pauseAudioPlayer() {
        audioPlayer.pause()
    }

    /**
     * Resets the checks and stops the player before loading. A null uri only clears the current
     * file.
     */
    fun setFileUri(uri: Uri?) {
        resetFileLoad()
        stopAudioPlayer()
        if (uri != null) {
            lastAudioFileSelected = uri
            prepareAndPlayAudioFile(uri)
        }
    }

    /**
     * A stopped or uninitialized player prepares the last picked file again, which starts playback
     * only if its size passes. Any other state just resumes playback.
     */
    fun startAudioPlayer() {
        viewModelScope.launch {
            val currentState = audioPlayer.playerState.firstOrNull() ?: AudioPlayerState.UNINITIALIZED
            if (currentState.isStoppedOrUninitialized) {
                lastAudioFileSelected?.let { prepareAndPlayAudioFile(it) }
            } else {
                audioPlayer.play()
            }
        }
    }

    fun stopAudioPlayer() {
        audioPlayer.stop()
    }

    /**
     * A null selected uri fails at once, before the uploading flag is raised. The flag is cleared
     * only after tracking and selection, right before the completion command is sent.
     */
    fun uploadNewAnnouncementFileAsync(originalAnnouncementId: String?) {
        viewModelScope.launch {
            val selectedUri = announcementFileUri
            if (selectedUri == null) {
                showUploadFailure()
                return@launch
            }

            logger.d("Upload announcement clicked")
            _isUploadingAnnouncement.value = true

            // When editing, the existing name is reused; when that is missing or creating, a new
            // name is generated.
            val name = originalAnnouncementId?.let { announcementRepository.getAnnouncementMetaData(it)?.name }
                ?: announcementRepository.generateNextAnnouncementName()

            val newId = try {
                createOrUpdateAnnouncement(originalAnnouncementId, name, selectedUri)
            } catch (exception: Exception) {
                logger.e(exception)
                showUploadFailure()
                return@launch
            }

            logger.d("Announcement successfully uploaded")
            trackAnnouncementChange(originalAnnouncementId, newId)
            selectNewAnnouncement(originalAnnouncementId, newId)
            _isUploadingAnnouncement.value = false
            _uiCommand.send(AnnouncementUploadUiCommand.UploadCompleted(newId))
        }
    }

    private suspend fun createOrUpdateAnnouncement(existingId: String?, name: String, uri: Uri): String {
        // A null or empty id creates a FILE announcement; any other id updates that announcement
        // with the new uri.
        return if (existingId.isNullOrEmpty()) {
            announcementUploadInteractor.createAnnouncement(
                name,
                AnnouncementType.FILE,
                uri = uri,
            )
        } else {
            announcementUploadInteractor.updateAnnouncement(
                existingId,
                uri,
            )
        }
    }

    private fun prepareAndPlayAudioFile(file: Uri) {
        var fileDescriptor: ParcelFileDescriptor? = null
        // Stays -1 when the size cannot be read
        val fileSize = try {
            fileDescriptor = app.contentResolver.openFileDescriptor(file, "r")
            fileDescriptor?.statSize ?: -1L
        } catch (exception: Exception) {
            logger.e(exception, "Cannot read file size of uri: $file")
            -1L
        } finally {
            fileDescriptor?.close()
        }

        // The player is prepared without autoplay. Only the size decides whether the uri is kept
        // and playback starts; the length reaches the screen only through showError.
        audioPlayer.prepare(
            source = file,
            playWhenReady = false,
            onFailure = {
                _mediaFileTypeIsValid.value = false
                announcementFileUri = null
            },
            onLoadingIsCompleted = {
                logger.d("Audio File Loaded: ${file.path} with size: $fileSize with length: ${audioPlayer.contentLength}ms")

                if (!isFileSizeValidForUpload(fileSize)) {
                    announcementFileUri = null
                } else {
                    announcementFileUri = file
                    audioPlayer.play()
                }

                _mediaFileTypeIsValid.value = true
                _mediaLength.value = audioPlayer.contentLength
                _fileSize.value = fileSize
            },
        )
    }

    /**
     * Puts every check back to its "no file" value, so showError reports MEDIA_LENGTH until the
     * next load completes.
     */
    private fun resetFileLoad() {
        _mediaFileTypeIsValid.value = true
        announcementFileUri = null
        _fileSize.value = -1L
        _mediaLength.value = INVALID_MEDIA_LENGTH
    }

    private fun selectNewAnnouncement(existingId: String?, announcementId: String) {
        // Selects the announcement when one is created, or when the update returned a different
        // id. An unchanged id is left as the current selection.
        if (!existingId.isNullOrEmpty()) {
            if (existingId != announcementId) {
                announcementSettingsRepository.selectAnnouncement(announcementId)
            }
        } else {
            announcementSettingsRepository.selectAnnouncement(announcementId)
        }
    }

    /**
     * The toast uses the application context and the flag is cleared. Callers in this class pass
     * no exception.
     */
    private fun showUploadFailure(exception: Exception? = null) {
        logger.e(exception, "Announcement upload failed!")
        Toast.makeText(
            app.applicationContext,
            app.getString(R.string.announcement_upload_failure),
            Toast.LENGTH_LONG,
        ).show()
        _isUploadingAnnouncement.value = false
    }

    private fun trackAnnouncementChange(existingId: String?, newId: String) {
        // A creation is tracked with a zero duration and the FILE type; a replacement is tracked
        // without an id.
        if (existingId.isNullOrEmpty()) {
            tracking.trackCreateAnnouncement(newId, Duration.ZERO, AnnouncementType.FILE.toString())
        } else {
            tracking.trackReplaceAnnouncementFile()
        }
    }

    companion object {
        private val INVALID_MEDIA_LENGTH = Duration.INFINITE

        fun isFileSizeValidForUpload(fileSize: Long): Boolean {
            // Example: -1 and 0 fail, 1 passes, 5_242_880 passes and 5_242_881 fails.
            return fileSize in 1L..5_242_880L
        }

        fun isMediaLengthValidForUpload(fileLength: Duration): Boolean {
            // Both bounds are inclusive: 1 ms and 60 s pass, while Duration.ZERO and INFINITE
            // fail.
            return fileLength <= maxFileLength && fileLength >= 1.milliseconds
        }
    }
}
