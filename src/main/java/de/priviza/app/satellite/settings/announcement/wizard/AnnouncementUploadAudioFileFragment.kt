/*
 * Lets the user pick an audio file with the system content picker, shows its name and a waveform,
 * plays it back, shows validation errors and uploads it as an announcement. The picker opens as
 * soon as the view is created. Cancelling that first pick closes the activity, while cancelling a
 * later reselect keeps the current file. Each chosen URI goes to the view model through
 * setFileUri, and coroutines in lifecycleScope copy the view model's flows onto the layout. When
 * UploadCompleted arrives, the activity result carries the announcement id and the activity
 * finishes.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import pelveza.setDuration
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.databinding.FragmentAnnouncementUploadAudioFileBinding
import de.priviza.app.satellite.ui.WaveformView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import kotlin.time.Duration.Companion.milliseconds

class AnnouncementUploadAudioFileFragment : Fragment() {

    private val logger: Logger by inject()
    private val args: AnnouncementUploadAudioFileFragmentArgs by navArgs()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentAnnouncementUploadAudioFileBinding? = null

    /**
     * Assigned in onCreateView; lifecycle callbacks, click handlers and picker results all use it
     * after that point.
     */
    private lateinit var uploadViewModel: AnnouncementUploadAudioFileViewModel

    private val binding: FragmentAnnouncementUploadAudioFileBinding
        get() = _binding!!

    /**
     * Registered as a property initializer so registration happens before the fragment starts,
     * which the Activity Result API requires.
     */
    private val selectInitialFileForUpload = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri == null) {
            // A null URI means the user cancelled. With no file chosen yet, the activity closes.
            activity?.finish()
        } else {
            logger.i("User selected media file for announcement: $uri")
            handleAudioFileSelected(uri)
        }
    }

    private val reselectFileForUpload = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            logger.i("User selected media file for announcement: $uri")
            handleAudioFileSelected(uri)
        }
    }

    private fun getFileName(uri: Uri): String {
        // Non-content URIs get DEFAULT_FILE_NAME, which is never null. The path fallback below
        // therefore runs only for content URIs whose query yields no name.
        val fileName = if (uri.scheme == ContentResolver.SCHEME_CONTENT) resolveContentUri(uri) else DEFAULT_FILE_NAME

        // uri.path!! throws if the URI has no path.
        return fileName ?: uri.path!!.run {
            val cut = lastIndexOf('/')
            // Example: for "/a/b.mp3", cut is 2 and the length 8 is greater than 3, so the result
            // is "b.mp3". For "/a/", nothing follows the last slash, so the whole path is
            // returned.
            if (cut != -1 && length > cut + 1) {
                substring(cut + 1)
            } else {
                this
            }
        }
    }

    private fun handleAudioFileSelected(uri: Uri) {
        // The view model gets the URI before the UI updates, so validation and playback work on
        // the new file.
        uploadViewModel.setFileUri(uri)
        binding.filename.text = getFileName(uri)

        // Redraws the current amplitude values in reversed order. Each selection flips the
        // waveform again, and the progress resets to the start.
        binding.waveform.setNormalizedWaveformValues(binding.waveform.normalizedAmplitudeValues.reversed())
        binding.waveform.setToPlayingMode()
        binding.waveform.setPlayerProgress(0f)
    }

    /**
     * Pulses both buttons, whichever one is visible, up to 1.2x over 125 ms and back over another
     * 125 ms.
     */
    private fun playPauseButtonAnimation(binding: FragmentAnnouncementUploadAudioFileBinding) {
        binding.playSelectedFileButton.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(125.milliseconds)
            .withEndAction {
                binding.playSelectedFileButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(125.milliseconds)
                    .start()
            }.start()

        binding.pauseSelectedFileButton.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(125.milliseconds)
            .withEndAction {
                binding.pauseSelectedFileButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(125.milliseconds)
                    .start()
            }.start()
    }

    /**
     * Queries with a null projection, so every column is returned. The result is null if there is
     * no activity, no cursor or no first row. A cursor without DISPLAY_NAME yields the replacement
     * string from resources.
     */
    private fun resolveContentUri(uri: Uri): String? {
        var fileName: String? = null
        val sourceCursor = activity?.contentResolver?.query(
            uri,
            null,
            null,
            null,
            null
        )

        // use closes the cursor even when an exception is caught inside, and it also accepts a
        // null cursor.
        sourceCursor.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    val fileNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    fileName = cursor.getString(fileNameIndex)
                } catch (e: IllegalArgumentException) {
                    fileName = activity?.getString(R.string.announcement_selected_file_name_error_replacement)
                }
            }
        }

        return fileName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a channel id, the Koin definition named ChannelAnnouncementUploadAudioFileViewModel
        // is used and the id is passed as its parameter. Otherwise the default definition is used.
        // Reading value resolves the view model at once.
        uploadViewModel = if (args.channelId != null) {
            viewModel<AnnouncementUploadAudioFileViewModel>(
                qualifier = named("ChannelAnnouncementUploadAudioFileViewModel"),
                parameters = { parametersOf(args.channelId) }
            ).value
        } else {
            viewModel<AnnouncementUploadAudioFileViewModel>().value
        }
        _binding = FragmentAnnouncementUploadAudioFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing first lets playback stop as soon as the fragment loses focus. onStop then fully
        // stops the player.
        uploadViewModel.pauseAudioPlayer()
    }

    override fun onStop() {
        super.onStop()
        uploadViewModel.stopAudioPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press finishes the whole activity instead of popping the back stack. The callback
        // is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.finish()
        }

        // This local binding shadows the property, and every listener and collector below captures
        // it.
        val binding = FragmentAnnouncementUploadAudioFileBinding.bind(view)

        binding.uploadButton.setOnClickListener {
            uploadViewModel.uploadNewAnnouncementFileAsync(
                args.announcementToEdit
            )
        }

        // These collectors run in the fragment's lifecycleScope, not the view's, so they stay
        // active until the fragment itself is destroyed.
        lifecycleScope.launch {
            uploadViewModel.uiCommand.collect {
                // Casting the when to Unit makes it an expression, so the compiler demands a
                // branch for every AnnouncementUploadUiCommand subtype.
                @Suppress("USELESS_CAST")
                when (it) {
                    is AnnouncementUploadUiCommand.UploadCompleted -> {
                        logger.d(
                            "AnnouncementUploadAudioFileFragment " +
                                "UpdatedAnnouncementId: ${it.announcementId}"
                        )
                        val intent = Intent().apply {
                            putExtra(
                                "id",
                                it.announcementId
                            )
                        }
                        // The result code is UPLOAD_AUDIO_FILE_FRAGMENT (8766), not RESULT_OK. A
                        // caller must compare against that value and read the "id" extra.
                        activity?.setResult(
                            UPLOAD_AUDIO_FILE_FRAGMENT,
                            intent
                        )
                        activity?.finish()
                    }
                } as Unit
            }
        }

        lifecycleScope.launch {
            uploadViewModel.isInLoadingState.collect { isLoading ->
                if (isLoading) {
                    binding.loadingIndicatorForPlayButton.show()
                    // Visibility is set explicitly next to show/hide, so the indicator is also
                    // laid out or removed.
                    binding.loadingIndicatorForPlayButton.visibility = View.VISIBLE
                } else {
                    binding.loadingIndicatorForPlayButton.hide()
                    binding.loadingIndicatorForPlayButton.visibility = View.GONE
                }
            }
        }

        binding.playSelectedFileButton.setOnClickListener {
            playPauseButtonAnimation(binding)
            uploadViewModel.startAudioPlayer()
        }

        binding.pauseSelectedFileButton.setOnClickListener {
            playPauseButtonAnimation(binding)
            uploadViewModel.pauseAudioPlayer()
        }

        binding.closeButtonProxy.setOnClickListener {
            activity?.finish()
        }

        lifecycleScope.launch {
            uploadViewModel.showError.collect { errorType ->

                binding.apply {
                    // At most one error message is visible. NONE hides all of them, enables upload
                    // and shows the playback controls.
                    mediaLengthErrorMessage.visibility =
                        if (errorType == ValidationErrorType.MEDIA_LENGTH) View.VISIBLE else View.GONE
                    fileSizeErrorMessage.visibility =
                        if (errorType == ValidationErrorType.FILE_SIZE) View.VISIBLE else View.GONE
                    mediaTypeErrorMessage.visibility =
                        if (errorType == ValidationErrorType.MEDIA_TYPE) View.VISIBLE else View.GONE
                    uploadButton.isEnabled = errorType == ValidationErrorType.NONE
                    audioControlsContainer.visibility =
                        if (errorType == ValidationErrorType.NONE) View.VISIBLE else View.GONE
                    // INVISIBLE keeps the filename's space in the layout, whereas the error cases
                    // hide the controls with GONE.
                    filename.visibility = when (errorType) {
                        ValidationErrorType.NONE -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
                }
            }
        }

        lifecycleScope.launch {
            uploadViewModel.isUploadingAnnouncement.collect { isUploading ->
                if (isUploading) {
                    binding.loadingIndicatorLayout.visibility = View.VISIBLE
                    binding.loadingIndicator.show()
                    binding.uploadButton.isEnabled = false
                    // The label is cleared during upload, and the progress indicator is shown in
                    // its place.
                    binding.uploadButton.text = ""
                } else {
                    binding.loadingIndicatorLayout.visibility = View.GONE
                    binding.loadingIndicator.hide()
                    // Finishing an upload re-enables the button without checking the last
                    // validation result.
                    binding.uploadButton.isEnabled = true
                    binding.uploadButton.text = getString(R.string.file_upload)
                }
            }
        }

        binding.chooseAnotherFile.setOnClickListener {
            reselectFileForUpload.launch("audio/*")
        }

        lifecycleScope.launch {
            uploadViewModel.showPlayButton.collect { shouldShowPlayButton ->
                binding.playSelectedFileButton.visibility =
                    if (shouldShowPlayButton) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            uploadViewModel.showPauseButton.collect { shouldShowPauseButton ->
                binding.pauseSelectedFileButton.visibility =
                    if (shouldShowPauseButton) View.VISIBLE else View.GONE
            }
        }

        // Placeholder amplitudes are shown before a file is chosen. handleAudioFileSelected later
        // reverses whatever values are currently set.
        binding.waveform.setNormalizedWaveformValues(
            WaveformView.STATIC_DEMO_AMPLITUDE_LIST
        )
        binding.waveform.setToPlayingMode()
        binding.waveform.setPlayerProgress(0f)

        // directly display file select dialog
        selectInitialFileForUpload.launch("audio/*")

        lifecycleScope.launch {
            // Each progress value moves the waveform's playback marker.
            uploadViewModel.audioPlayerProgress.collect { progress ->
                binding.waveform.setPlayerProgress(progress)
            }
        }
    }

    companion object {
        /**
         * Result code passed to setResult when the upload completes.
         */
        private const val UPLOAD_AUDIO_FILE_FRAGMENT = 8766

        /**
         * Display name used for URIs that are not content URIs.
         */
        private const val DEFAULT_FILE_NAME = "default_file_name"
    }
}
