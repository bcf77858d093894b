/*
 * Drives a record, review and upload flow for a spoken announcement. Microphone audio goes into a
 * temp file from the repository while amplitudes are sampled for a waveform. The take is played
 * back through the shared audio player and then creates or replaces an announcement on upload.
 * State lives in StateFlows the UI collects: the recording state moves from IDLE to RECORDING,
 * then to PRESENTING (or back to IDLE when under a second), and to FINISHED after a successful
 * upload. startRecording must come before stopRecording, and startNewRecording and onCleared
 * release the recorder, timers and sampler.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.app.Application
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException

import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.interactor.AnnouncementUploadInteractor
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.repository.voicemail.deleteRecordingTempFile
import de.priviza.app.satellite.repository.voicemail.generateNextAnnouncementName
import de.priviza.app.satellite.repository.voicemail.getRecordingTempFile
import de.priviza.app.satellite.ui.RepeatHelper
import de.priviza.app.satellite.util.SatelliteVibrator

import java.io.File
import java.io.IOException
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Holds at most one recorder at a time: it is built lazily in startRecording and released and set
 * to null by stopRecording, startNewRecording, a failed prepare or onCleared.
 */
class RecordAnnouncementViewModel(
    private val app: Application,
    private val audioManager: AudioManager,
    private val announcementRepository: AnnouncementRepository,
    private val announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    private val announcementUploadInteractor: AnnouncementUploadInteractor,
    private val satelliteAudioPlayer: SatelliteAudioPlayer,
    private val tracking: TrackingService,
    private val logger: Logger,
) : ViewModel() {

    // fields related to recording and playing an announcement
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Main-thread handler that carries the timed auto-stop; every pending callback on it is
     * removed in stopRecording and onCleared.
     */
    private var announcementMaxLengthHandler: Handler? = null

    // fields related recording state
    private var announcementRecordingLength: Long = 0

    private val _recordingAnnouncementState = MutableStateFlow(RecordingAnnouncementState.IDLE)
    val recordAnnouncementState = _recordingAnnouncementState.asStateFlow()

    /**
     * Grows by one second per tickRecordedSeconds call and returns to zero through
     * resetRecordedSeconds, which also runs before each fresh playback.
     */
    private val _recordedDuration = MutableStateFlow(Duration.ZERO)
    val recordedDuration = _recordedDuration.asStateFlow()

    /**
     * Set to true when an upload starts and back to false in the upload's failure path.
     */
    private val _isUploadingAnnouncement = MutableStateFlow(false)
    val isUploadingAnnouncement = _isUploadingAnnouncement

    /**
     * True only while a finished take is presented and the player is not playing; re-evaluated
     * whenever either source flow emits.
     */
    val showPlayButton =
        satelliteAudioPlayer.playerState
            .combine(recordAnnouncementState) { playerState: AudioPlayerState, recordingState: RecordingAnnouncementState ->
                isPlayButtonVisible(recordingState, playerState)
            }

    /**
     * Complement of showPlayButton within PRESENTING, so in that state exactly one of the two
     * buttons is shown.
     */
    val showPauseButton =
        satelliteAudioPlayer.playerState.combine(recordAnnouncementState) { playerState, recordingState ->
            isPauseButtonVisible(recordingState, playerState)
        }

    private var waveFormProgress: RepeatHelper? = null
    val mediaPlayerProgress: Flow<Float> = satelliteAudioPlayer.playerState.map { it.playbackProgress }

    /**
     * -1 means no playback length is known; it is set from the player's content length once
     * loading completes and reset to -1 on teardown.
     */
    var mediaLength: Long = -1
        private set

    /**
     * Announcement being replaced: null or empty makes the upload create a new announcement, and a
     * successful upload stores the returned id here so a later upload replaces that one.
     */
    var id: String? = null

    private val waveFormRawValues = MutableStateFlow(ArrayList<Int>())
    /**
     * Divides each sample by 32767, the top of the recorder's amplitude range, so 16384 maps to
     * about 0.5 and a full-scale peak to 1.0.
     */
    val waveFormMaxAmplitudes: Flow<List<Float>> =
        waveFormRawValues.map { list -> list.map { (it / 32767F).toFloat() } }

    /**
     * The same listener instance is passed to both request and abandon, because abandonAudioFocus
     * identifies the request by its listener.
     */
    private var audioFocusChangeListener: OnAudioFocusChangeListener = getOnAudioFocusChangeListener()

    private fun abandonAudioFocus() {
        val result = audioManager.abandonAudioFocus(audioFocusChangeListener)
        if (result == AUDIOFOCUS_REQUEST_GRANTED) {
            logger.i("AudioFocus: Release of Audio focus succeeded")
        } else {
            logger.e("AudioFocus: Failed to release AudioFocus")
        }
    }

    private fun addWaveFormEntry(newValue: Int) {
        // A new list is built for each entry, so the flow sees a change and emits.
        waveFormRawValues.update { ArrayList(it).apply { add(newValue) } }
    }

    private fun clearWaveFormEntry() {
        // Empties the held list in place instead of building a new one as addWaveFormEntry does.
        waveFormRawValues.update { it.apply { clear() } }
    }

    private fun continuePlayingAnnouncementRecordAfterPause() {
        satelliteAudioPlayer.play()
    }

    /**
     * A null or empty id creates a RECORD-type announcement under the given name; otherwise only
     * the file of the existing one is replaced and the name is not used. Returns the id from the
     * interactor, and its exceptions reach the caller.
     */
    private suspend fun createOrUpdateAnnouncement(
        existingAnnouncementId: String?,
        name: String,
        announcementFile: File,
    ): String {
        val uri = Uri.fromFile(announcementFile)
        return if (existingAnnouncementId == null || existingAnnouncementId == "") {
            announcementUploadInteractor.createAnnouncement(name, AnnouncementType.RECORD, uri = uri)
        } else {
            announcementUploadInteractor.updateAnnouncement(existingAnnouncementId, uri)
        }
    }

    /**
     * Logs which change arrived, then pauses playback on every focus change, including a gain and
     * any unlisted code.
     */
    private fun getOnAudioFocusChangeListener(): OnAudioFocusChangeListener =
        OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AUDIOFOCUS_GAIN -> logger.i("AudioFocus: Other app try to get focus by: AUDIOFOCUS_GAIN")
                AUDIOFOCUS_LOSS -> logger.i("AudioFocus: Other app try to get focus by: AUDIOFOCUS_LOSS")
                AUDIOFOCUS_LOSS_TRANSIENT ->
                    logger.i(
                        "AudioFocus: Other app try to get focus by: " +
                            "AUDIOFOCUS_LOSS_TRANSIENT",
                    )
                AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                    logger.i(
                        "AudioFocus: Other app try to get focus by: " +
                            "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK",
                    )
            }
            pauseRecordedAnnouncement()
        }

    /**
     * Keeps an existing recorder; from API 31 the context-taking constructor is used, below that
     * the deprecated no-argument one.
     */
    private fun initMediaRecorder() {
        if (mediaRecorder == null) {
            mediaRecorder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaRecorder(app)
                } else {
                    @Suppress("DEPRECATION") (MediaRecorder())
                }
        }
    }

    private fun isPauseButtonVisible(
        recordingState: RecordingAnnouncementState,
        playerState: AudioPlayerState,
    ): Boolean {
        return recordingState == RecordingAnnouncementState.PRESENTING &&
            playerState is AudioPlayerState.PLAYING
    }

    private fun isPlayButtonVisible(
        recordingState: RecordingAnnouncementState,
        playerState: AudioPlayerState,
    ) = recordingState == RecordingAnnouncementState.PRESENTING &&
        playerState !is AudioPlayerState.PLAYING

    /**
     * Example: started at 10000 ms and stopped at 10800 gives 800, below 1000, so true and
     * stopRecording returns to IDLE; stopped at 11500 gives 1500, so false and PRESENTING.
     */
    private fun recordingIsTooShort(): Boolean =
        (Date().time - announcementRecordingLength) < 1000

    /**
     * Asks for transient focus on the music stream and reports whether it was granted, logging
     * either outcome.
     */
    private fun requestAudioFocus(): Boolean {
        val success =
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AUDIOFOCUS_GAIN_TRANSIENT,
            )

        return if (success == AUDIOFOCUS_REQUEST_GRANTED) {
            logger.i("AudioFocus: Request of Audio focus granted")
            true
        } else {
            logger.e("AudioFocus: Did not get AudioFocus! What now?")
            false
        }
    }

    /**
     * Selects the new id when an announcement was created, or when an update returned a different
     * id; an update returning the same id leaves the selection unchanged.
     */
    private fun selectNewAnnouncement(
        existingAnnouncementId: String?,
        newAnnouncementId: String,
    ) {
        if (existingAnnouncementId == null || existingAnnouncementId == "") {
            announcementSettingsRepository.selectAnnouncement(newAnnouncementId)
        } else if (existingAnnouncementId != newAnnouncementId) {
            announcementSettingsRepository.selectAnnouncement(newAnnouncementId)
        }
    }

    /**
     * Without a temp file only a toast and a log follow. Otherwise the player loads
     * asynchronously: playback starts and mediaLength is set only inside onLoadingIsCompleted, so
     * mediaLength keeps its previous value until then.
     */
    private fun startNewPlayOfAnnouncement() {
        val recordingFile = announcementRepository.getRecordingTempFile()

        if (recordingFile == null) {
            Toast.makeText(
                app.applicationContext,
                R.string.cannot_access_recorded_announcement_file,
                LENGTH_LONG,
            ).show()
            logger.e(
                "Announcement Recording",
                app.getString(R.string.cannot_access_recorded_announcement_file),
            )
            return
        }

        val file = recordingFile.absoluteFile

        satelliteAudioPlayer.prepare(
            source = Uri.fromFile(file),
            onFailure = { exception: PlaybackException? ->
                logger.e(exception, "Playing the new recorded Announcement failed")
                Toast.makeText(
                    app.applicationContext,
                    R.string.playing_recorded_announcement_failed,
                    LENGTH_LONG,
                ).show()
            },
            onLoadingIsCompleted = {
                satelliteAudioPlayer.play()
                mediaLength = satelliteAudioPlayer.contentLength.inWholeMilliseconds
            },
        )
    }

    /**
     * Stops the player only if it is playing, but always abandons focus.
     */
    private fun stopRecordedAnnouncement() {
        if (satelliteAudioPlayer.isPlaying()) {
            satelliteAudioPlayer.stop()
        }
        abandonAudioFocus()
    }

    /**
     * A creation is tracked with the id and the current recorded duration; a replacement is
     * tracked without either.
     */
    private fun trackAnnouncementChange(
        existingAnnouncementId: String?,
        newAnnouncementId: String,
    ) {
        if (existingAnnouncementId == null || existingAnnouncementId == "") {
            tracking.trackCreateAnnouncement(
                id = newAnnouncementId,
                duration = _recordedDuration.value,
                type = AnnouncementType.RECORD.toString(),
            )
        } else {
            tracking.trackReplaceAnnouncementFile()
        }
    }

    /*
     * Public (used by UI)
     */

    override fun onCleared() {
        abandonAudioFocus()

        // A null token removes every callback, so the pending auto-stop cannot call stopRecording
        // after the ViewModel is cleared.
        announcementMaxLengthHandler?.removeCallbacksAndMessages(null)
        waveFormProgress?.cancel()
        waveFormProgress = null

        mediaRecorder?.release()
        mediaRecorder = null
        mediaLength = -1

        super.onCleared()
    }

    fun pauseRecordedAnnouncement() {
        satelliteAudioPlayer.pause()
    }

    /**
     * Reads the current player state once: a paused player resumes where it stopped, any other
     * state resets the counter and reloads the file from the start.
     */
    fun playRecordedAnnouncement() {
        viewModelScope.launch {
            val finalPlayerState = satelliteAudioPlayer.playerState.first()

            if (finalPlayerState.isPaused) {
                continuePlayingAnnouncementRecordAfterPause()
            } else {
                resetRecordedSeconds()
                startNewPlayOfAnnouncement()
            }
        }
    }

    /**
     * Returns the launched Job and exits silently when no temp file is available.
     */
    fun prepareAnnouncementUploadForRecording() = viewModelScope.launch {
        val file = announcementRepository.getRecordingTempFile() ?: return@launch
        _isUploadingAnnouncement.value = true

        logger.d("Upload announcement clicked")

        val existingAnnouncementId = id
        // Looks the id up in the current list of user-created announcements; when the id is null
        // or not found, a generated name is used.
        val alreadyExistingAnnouncement = announcementRepository.userCreatedAnnouncements.value.find {
            it.id == existingAnnouncementId
        }
        val announcementName = alreadyExistingAnnouncement?.name ?: announcementRepository.generateNextAnnouncementName()

        // Any exception from creating or updating shows a toast, clears the upload flag and
        // returns, leaving id, selection and the temp file untouched so the upload can be retried.
        val newAnnouncementId = try {
            createOrUpdateAnnouncement(existingAnnouncementId, announcementName, file)
        } catch (e: Exception) {
            logger.e(e, "Announcement upload failed!")
            Toast
                .makeText(
                    app.applicationContext,
                    "Upload des Announcement fehlgeschlagen!",
                    LENGTH_LONG,
                ).show()

            _isUploadingAnnouncement.value = false
            return@launch
        }

        logger.d("Announcement successfully uploaded")
        // updating the id in case there was none set
        id = newAnnouncementId

        trackAnnouncementChange(existingAnnouncementId, newAnnouncementId)
        selectNewAnnouncement(existingAnnouncementId, newAnnouncementId)

        // The temp file is deleted only after a successful upload, and FINISHED is set last, after
        // tracking and selection.
        announcementRepository.deleteRecordingTempFile()

        _recordingAnnouncementState.value = RecordingAnnouncementState.FINISHED
    }

    fun resetRecordedSeconds() {
        _recordedDuration.value = Duration.ZERO
    }

    /**
     * Returns to IDLE and releases the previous take's player focus, waveform, sampler and
     * recorder, with mediaLength back to -1.
     */
    fun startNewRecording() {
        _recordingAnnouncementState.value = RecordingAnnouncementState.IDLE
        stopRecordedAnnouncement()
        clearWaveFormEntry()
        waveFormProgress?.cancel()
        waveFormProgress = null
        mediaRecorder?.release()
        mediaRecorder = null
        mediaLength = -1
    }

    fun startRecording() {
        val announcementRecordFile = announcementRepository.getRecordingTempFile()
        // Without a temp file the state stays as it was and nothing is prepared.
        if (announcementRecordFile == null) {
            Toast
                .makeText(
                    app.applicationContext,
                    R.string.cannot_access_app_data_folder,
                    LENGTH_LONG,
                ).show()
            logger.e(
                "Announcement Recording",
                app.getString(R.string.cannot_access_app_data_folder),
            )
            return
        }

        val outFile = announcementRecordFile.absolutePath

        // RECORDING is set before prepare, so the failure path below must put the state back to
        // IDLE.
        _recordingAnnouncementState.value = RecordingAnnouncementState.RECORDING
        initMediaRecorder()

        // MediaRecorder requires the source, then the format, then the encoder and output before
        // prepare; calling these setters in another order throws IllegalStateException.
        mediaRecorder?.run {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Mono AAC at a 44.1 kHz sampling rate in an MPEG-4 container.
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(44100)
            setAudioChannels(1)
            setOutputFile(outFile)

            try {
                prepare()
            } catch (e: IOException) {
                Toast.makeText(
                    app.applicationContext,
                    R.string.error_on_prepare_saving_announcement_record,
                    LENGTH_LONG,
                ).show()
                logger.e(e, "cannot prepare audio recording")
                // Releasing and dropping the instance makes the next startRecording build a fresh
                // recorder.
                release()
                mediaRecorder = null
                _recordingAnnouncementState.value = RecordingAnnouncementState.IDLE
                return
            }

            requestAudioFocus()

            start()

            // Taken right after start so recordingIsTooShort measures from the actual start of
            // capture.
            announcementRecordingLength = Date().time
            announcementMaxLengthHandler = Handler(Looper.getMainLooper())
            // After 59000 ms the device vibrates a failure signal and the recording stops, unless
            // stopRecording or onCleared removed this callback first.
            announcementMaxLengthHandler?.postDelayed(
                {
                    SatelliteVibrator.signalFailure(app)
                    stopRecording()
                },
                59000L,
            )

            // Every 16 ms the sampler reads maxAmplitude, which reports the peak since the
            // previous read, and appends it to the waveform.
            waveFormProgress =
                RepeatHelper().repeatDelayed(
                    delay = TIME_BETWEEN_AMPLITUDE_CHECK,
                ) {
                    // maxAmplitude can throw an IllegalStateException
                    try {
                        addWaveFormEntry(maxAmplitude)
                    } catch (e: IllegalStateException) {
                        // ignore this exception and keep going with the repeat
                    }
                }
        }
    }

    fun stopAudioPlayer() {
        satelliteAudioPlayer.stop()
    }

    fun stopRecording() {
        // Timers are cancelled first so neither the auto-stop nor the sampler touches the recorder
        // after it is released.
        announcementMaxLengthHandler?.removeCallbacksAndMessages(null)
        waveFormProgress?.cancel()
        waveFormProgress = null

        // IllegalStateException is a RuntimeException, so it must be caught first to get its own
        // log line; stop also throws RuntimeException when no audio was captured. In every case
        // release runs in finally.
        mediaRecorder?.run {
            try {
                stop()
            } catch (e: IllegalStateException) {
                logger.w(e, "Illegal state. cannot stop recorder")
            } catch (e: RuntimeException) {
                logger.w(e, "Stop was called before start (button press was too short)")
            } finally {
                release()
            }
        }
        mediaRecorder = null

        abandonAudioFocus()

        // The outcome depends on recordingIsTooShort: a take under one second is discarded back to
        // IDLE, a longer one is presented.
        _recordingAnnouncementState.value =
            if (recordingIsTooShort()) {
                RecordingAnnouncementState.IDLE
            } else {
                RecordingAnnouncementState.PRESENTING
            }
    }

    fun tickRecordedSeconds() {
        // Adds exactly one second per call, whatever time has actually passed since the previous
        // call.
        _recordedDuration.value = _recordedDuration.value.plus(1.seconds)
    }

    companion object {
        /**
         * Evaluates to 16 milliseconds: 1000f / 60 is 16.67, toInt() truncates it to 16, and that
         * count multiplies one millisecond.
         */
        private val TIME_BETWEEN_AMPLITUDE_CHECK: Duration = 1.milliseconds * (1000f / 60).toInt()
    }
}
