/*
 * Turns typed announcement text into speech audio, lets the user play it back, and uploads it as a
 * new or updated announcement. A callable function returns base64 audio and a waveform. The audio
 * is decoded into one fixed cache file, and that file is then used for playback through the shared
 * audio player and as the upload source. textToSpeechViewState drives the wizard: EDITING_TEXT,
 * then DOWNLOADING, then PRESENTING or DOWNLOAD_FAILED, then UPLOADING, then FINISHED or
 * UPLOAD_FAILED. Upload sends whatever the cache file holds, which is the audio from the last
 * successful transcription.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementTextToSpeechTextRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.repository.voicemail.generateNextAnnouncementName
import de.priviza.app.satellite.repository.voicemail.getAnnouncementMetaData
import de.priviza.app.satellite.ui.easeInCubic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

class AnnouncementTextToSpeechViewModel(
    private val callableFunctions: CallableFunctions,
    private val applicationContext: Context,
    private val announcementRepository: AnnouncementRepository,
    private val announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    private val announcementUploadInteractor: AnnouncementUploadInteractor,
    private val satelliteAudioPlayer: SatelliteAudioPlayer,
    private val tracking: TrackingService,
    private val announcementTextToSpeechTextRepository: AnnouncementTextToSpeechTextRepository,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Id of the announcement being edited. It stays null until setAnnouncementToEdit is called,
     * and it feeds announcementText.
     */
    private val _announcementToEdit = MutableStateFlow<String?>(null)

    /**
     * Set only after a successful upload, to the id the upload interactor returned.
     */
    var announcementIdToUpload: String? = null
        private set
    /**
     * Text whose audio is currently in the cache file. It lets transcribeAnnouncementText skip the
     * network call when the text is unchanged.
     */
    private var lastTranscribedAnnouncementText: String? = null
    private val _textToSpeechViewState = MutableStateFlow(TextToSpeechViewState.EDITING_TEXT)
    val textToSpeechViewState: StateFlow<TextToSpeechViewState> = _textToSpeechViewState.asStateFlow()

    val audioPlayerState: StateFlow<AudioPlayerState> = satelliteAudioPlayer.playerState

    private val _waveFormData = MutableStateFlow<List<Float>>(listOf())
    val waveFormData: StateFlow<List<Float>> = _waveFormData.asStateFlow()

    private val _characterLimitText = MutableStateFlow("")
    val characterLimitText: StateFlow<String> = _characterLimitText.asStateFlow()

    /**
     * Must stay above the two File fields, because initializers run in declaration order.
     * getTranscribedAudioTempFilePath reads this value, so moving it below them would build the
     * path from an unset field.
     */
    private val cacheDir = applicationContext.cacheDir.absolutePath
    private val transcibedAudioTempFile = File(getTranscribedAudioTempFilePath())
    private val transcibedAudioTempDirectory = File("$cacheDir/announcements")

    /**
     * Runs after the property initializers above it, so both File objects already exist here.
     */
    init {
        createTempFilesAndDirectories()
    }

    /**
     * Creates the directory before the file, because createNewFile throws when the parent
     * directory is missing. Both calls just return false when the directory or file already
     * exists, so building the view model again does no harm.
     */
    private fun createTempFilesAndDirectories() {
        transcibedAudioTempDirectory.apply {
            mkdirs()
        }
        transcibedAudioTempFile.apply {
            createNewFile()
        }
    }

    fun setAnnouncementToEdit(id: String) {
        _announcementToEdit.value = id
    }

    /**
     * Emits the source text of the user-created announcement whose id matches. It emits null while
     * no id is set or when nothing matches, and it re-emits whenever either input changes.
     */
    val announcementText = _announcementToEdit.combine(
        announcementRepository.userCreatedAnnouncements,
    ) { id, userCreatedAnnouncements ->
        userCreatedAnnouncements.find { it.id == id }?.sourceText
    }

    private fun getTranscribedAudioTempFilePath() = "$cacheDir/announcements/transcribed_audio_file.mp3"

    fun transcribeAnnouncementText(announcementText: String) {
        // Unchanged text reuses the audio already in the cache file and goes straight to
        // PRESENTING without a request.
        if (announcementText == lastTranscribedAnnouncementText) {
            _textToSpeechViewState.value = TextToSpeechViewState.PRESENTING
            return
        }
        _textToSpeechViewState.value = TextToSpeechViewState.DOWNLOADING
        callableFunctions
            .transcribeTextToSpeech(announcementText)
            .addOnFailureListener { handleDownloadError(it) }
            .addOnSuccessListener { data ->
                if (data == null) {
                    handleDownloadError(IllegalStateException("Transcription returned no data"))
                    return@addOnSuccessListener
                }

                logger.i("Sucessfully downloaded transcibed announcement file")
                // The file is written before prepare is called, so the player loads the new bytes
                // rather than the previous transcription.
                parseAndStoreAnnouncementFile(data.audioContent)
                // Each waveform sample is converted to Float and then passed through easeInCubic.
                _waveFormData.value = data.waveForm.map { easeInCubic(it.toFloat()) }
                lastTranscribedAnnouncementText = announcementText
                satelliteAudioPlayer.prepare(
                    source = transcibedAudioTempFile.toUri(),
                    onFailure = ::handleDownloadError,
                    onLoadingIsCompleted = {
                        _textToSpeechViewState.value = TextToSpeechViewState.PRESENTING
                    },
                )
            }
    }

    private fun parseAndStoreAnnouncementFile(base64String: String) {
        // Base64.DEFAULT tolerates line breaks in the input. writeBytes replaces the whole file
        // content.
        val fileBytes = Base64.decode(base64String, Base64.DEFAULT)
        transcibedAudioTempFile.writeBytes(fileBytes)
    }

    fun startOrResumePlayback() {
        viewModelScope.launch {
            // first() reads the player's current state, and a null state counts as UNINITIALIZED.
            // A stopped or uninitialized player has to be prepared again before play. Any other
            // state just resumes playback.
            if ((satelliteAudioPlayer.playerState.first() ?: AudioPlayerState.UNINITIALIZED).isStoppedOrUninitialized) {
                satelliteAudioPlayer.prepare(
                    source = transcibedAudioTempFile.toUri(),
                    onFailure = ::handleDownloadError,
                    onLoadingIsCompleted = { satelliteAudioPlayer.play() },
                )
            } else {
                satelliteAudioPlayer.play()
            }
        }
    }

    fun pausePlayback() {
        satelliteAudioPlayer.pause()
    }

    fun stopPlayback() {
        satelliteAudioPlayer.stop()
    }

    /**
     * Shared by transcription failures and by prepare failures, both during transcription and on
     * playback start. Either way the view ends in DOWNLOAD_FAILED.
     */
    private fun handleDownloadError(exception: Exception) {
        logger.e(exception, "Failed to transcribe announcement text")
        _textToSpeechViewState.value = TextToSpeechViewState.DOWNLOAD_FAILED
    }

    fun editAnnouncementText() {
        _textToSpeechViewState.value = TextToSpeechViewState.EDITING_TEXT
    }

    /**
     * Returns the launched Job. The upload always uses the cached transcription file, not fresh
     * audio for announcementText.
     */
    fun uploadAnnouncement(
        announcementText: String,
        existingAnnouncementId: String?,
    ) = viewModelScope.launch {
        _textToSpeechViewState.value = TextToSpeechViewState.UPLOADING
        val announcementMetaData =
            existingAnnouncementId?.let { existingId ->
                announcementRepository.getAnnouncementMetaData(existingId)
            }
        // The existing announcement's name is kept when its metadata is found; otherwise the next
        // generated name is used. The name only matters on the create path.
        val name = announcementMetaData?.name ?: announcementRepository.generateNextAnnouncementName()

        // Any exception from create or update logs the error, shows a toast and sets
        // UPLOAD_FAILED. It then returns before the id is stored, so no tracking or selection
        // happens.
        val newAnnouncementId =
            try {
                createOrUpdateAnnouncement(existingAnnouncementId, name, announcementText, transcibedAudioTempFile)
            } catch (error: Exception) {
                logger.e(error, "Announcement upload failed!")
                Toast
                    .makeText(
                        applicationContext,
                        "Upload des Announcement fehlgeschlagen!",
                        Toast.LENGTH_LONG,
                    ).show()
                _textToSpeechViewState.value = TextToSpeechViewState.UPLOAD_FAILED
                return@launch
            }

        logger.d("Announcement successfully uploaded")
        // Tracking runs before selection, and FINISHED is set last, once the id and the selection
        // are in place.
        announcementIdToUpload = newAnnouncementId
        trackAnnouncementChange(existingAnnouncementId, newAnnouncementId)
        selectNewAnnouncement(existingAnnouncementId, newAnnouncementId)
        _textToSpeechViewState.value = TextToSpeechViewState.FINISHED
    }

    /**
     * Keeps the draft text in a repository so it can be restored later through getCachedText.
     */
    fun updateCachedText(text: String) = announcementTextToSpeechTextRepository.updateText(text)

    fun getCachedText(): String? = announcementTextToSpeechTextRepository.getText()

    /**
     * Below 400 characters no hint is shown, and at 500 or more the limit-exceeded text is shown.
     * Between those bounds the remaining count is pluralized; for example, 430 gives 500 - 430 =
     * 70.
     */
    fun updateAnnouncementTextCharacterCount(count: Int) {
        if (count < 400) {
            _characterLimitText.value = ""
        } else if (count >= 500) {
            _characterLimitText.value = applicationContext.getString(R.string.announcement_tts_char_limit_exceeded)
        } else {
            val missingCharactersCount = 500 - count
            _characterLimitText.value = applicationContext.resources.getQuantityString(R.plurals.announcement_tts_char_limit, missingCharactersCount, missingCharactersCount)
        }
    }

    private suspend fun createOrUpdateAnnouncement(
        announcementIdToUpdate: String?,
        announcementName: String,
        announcementText: String,
        announcementFile: File,
    ): String {
        // An id that is null or empty both lead to creation, so an empty string is never sent as
        // an id to update.
        return if (!announcementIdToUpdate.isNullOrEmpty()) {
            announcementUploadInteractor.updateAnnouncement(
                announcementId = announcementIdToUpdate,
                uri = Uri.fromFile(announcementFile),
                sourceText = announcementText,
            )
        } else {
            announcementUploadInteractor.createAnnouncement(
                name = announcementName,
                type = AnnouncementType.TEXTTOSPEECH,
                uri = Uri.fromFile(announcementFile),
                sourceText = announcementText,
            )
        }
    }

    /**
     * The new id is selected after a create, or after an update that returned a different id. An
     * update that keeps the same id leaves the current selection untouched.
     */
    private fun selectNewAnnouncement(
        oldAnnouncementId: String?,
        newAnnouncementId: String,
    ) {
        if (oldAnnouncementId.isNullOrEmpty()) {
            announcementSettingsRepository.selectAnnouncement(newAnnouncementId)
        } else if (oldAnnouncementId != newAnnouncementId) {
            announcementSettingsRepository.selectAnnouncement(newAnnouncementId)
        }
    }

    private fun trackAnnouncementChange(oldAnnouncementId: String?, newAnnouncementId: String) {
        if (oldAnnouncementId.isNullOrEmpty()) {
            // The duration is read from the player's contentLength, so it reflects whatever audio
            // the player last loaded.
            tracking.trackCreateAnnouncement(
                id = newAnnouncementId,
                duration = satelliteAudioPlayer.contentLength,
                type = AnnouncementType.TEXTTOSPEECH.toString(),
            )
        } else {
            // Replacements are tracked without an id or duration.
            tracking.trackReplaceAnnouncementFile()
        }
    }

    companion object
}
