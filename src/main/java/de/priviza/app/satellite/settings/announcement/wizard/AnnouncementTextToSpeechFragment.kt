/*
 * Runs the text-to-speech step of the announcement wizard: the user types text, it is turned into
 * audio, played back over a waveform and then uploaded. A view model, picked by the optional
 * channel id, holds the state. The fragment passes user actions to it and draws its view state,
 * character limit, waveform and player state through collectors started in onViewCreated. Each
 * show…State method sets the visibility of the same group of controls, so no state depends on the
 * one before it. A separate progress job follows playback, and the FINISHED state ends the
 * activity with the new id as its result.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.databinding.FragmentAnnouncementTextToSpeechBinding
import de.priviza.app.satellite.ui.FADE_IN_BUTTON_ANIMATION_DURATION
import de.priviza.app.satellite.ui.HIGHLIGHT_BUTTON_ANIMATION_DURATION
import de.priviza.app.satellite.ui.WaveformView
import de.priviza.app.satellite.ui.collapseKeyboard
import de.priviza.app.satellite.ui.configureAndStartAnimation
import de.priviza.app.satellite.ui.showKeyboard
import de.priviza.app.satellite.util.SatelliteVibrator
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/*
  Sets the keyboard options for the fragment's multiline edit text field.
 */
@Suppress("Deprecation")
fun EditText.setMultiLineCapSentencesAndSendAction() {
    // IME_ACTION_SEND gives the keyboard a send key. The editor action listener in onViewCreated
    // reacts to that key by starting transcription.
    this.imeOptions = EditorInfo.IME_ACTION_SEND
    // setRawInputType changes only the content type reported to the keyboard and leaves the rest
    // of the view as it is. The field keeps several lines while the keyboard capitalizes
    // sentences.
    this.setRawInputType(
        (InputType.TYPE_TEXT_FLAG_MULTI_LINE
            or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    )
}

class AnnouncementTextToSpeechFragment : Fragment() {
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null at those times.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreateView. onPause and onStop read it, so it has to be set before the
     * fragment first pauses.
     */
    lateinit var ttsViewModel: AnnouncementTextToSpeechViewModel
    private val args: AnnouncementTextToSpeechFragmentArgs by navArgs()

    /**
     * The coroutine that feeds playback progress into the waveform and the text. At most one runs
     * at a time, because prepareAndStartWaveformProgress cancels the old one first. Pause, stop
     * and a non-playing player state also cancel it.
     */
    private var progressJob: Job? = null

    /**
     * Sets a vertical bias of 0.66 and fades the text in while it slides into place. The animator
     * runs from 100 to 0: a value of 100 gives alpha 0, 50 gives 0.5, and 0 gives 1.
     */
    private fun constrainAnnouncementTextToCenter() {
        setVerticalAnnouncementTextBias(0.66f)

        binding.announcementText.translationY = 100f * -1

        val valueAnimator = ValueAnimator.ofFloat(100f, 0f)

        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.announcementText.translationY = value
            binding.announcementText.alpha = (100 - value) / 100
        }

        valueAnimator.configureAndStartAnimation(
            interpolator = AccelerateDecelerateInterpolator(),
            duration = HIGHLIGHT_BUTTON_ANIMATION_DURATION
        )
    }

    /**
     * Pins the text to the top with bias 0 and runs the same slide-and-fade, starting 100 pixels
     * below.
     */
    private fun constrainAnnouncementTextToTop() {
        setVerticalAnnouncementTextBias(0f)

        binding.announcementText.translationY = 100f

        val valueAnimator = ValueAnimator.ofFloat(100f, 0f)

        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.announcementText.translationY = value
            binding.announcementText.alpha = (100 - value) / 100
        }

        valueAnimator.configureAndStartAnimation(
            interpolator = AccelerateDecelerateInterpolator(),
            duration = HIGHLIGHT_BUTTON_ANIMATION_DURATION
        )
    }

    /**
     * The edit link rises 100 pixels into place and fades in, using the shorter fade-in duration.
     */
    private fun fadeInEditTextLink() {
        binding.editAnnouncement.translationY = 100f

        val valueAnimator = ValueAnimator.ofFloat(100f, 0f)

        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.editAnnouncement.translationY = value
            binding.editAnnouncement.alpha = (100 - value) / 100
        }

        valueAnimator.configureAndStartAnimation(
            duration = FADE_IN_BUTTON_ANIMATION_DURATION
        )
    }

    private fun fadeInPlayRecordButton() {
        // Translation is the negated animator value, so the container moves down from -100 to 0
        // while its alpha goes from 0 to 1.
        binding.mediaControlContainer.translationY = -100f

        val valueAnimator = ValueAnimator.ofFloat(100f, 0f)

        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.mediaControlContainer.translationY = -value
            binding.mediaControlContainer.alpha = (100 - value) / 100
        }

        valueAnimator.configureAndStartAnimation(
            duration = FADE_IN_BUTTON_ANIMATION_DURATION
        )
    }

    /**
     * Ends the wizard with result code 8766 and the uploaded announcement id under the extra "id".
     * It is called when the state becomes FINISHED.
     */
    fun finishWithResult() {
        val resultIntent =
            Intent().apply {
                putExtra("id", ttsViewModel.announcementIdToUpload)
            }
        activity?.setResult(8766, resultIntent)
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With a channel id, the view model comes from the named definition and receives the id as
        // a parameter. Without one, the default definition is used. Reading value resolves it at
        // once.
        ttsViewModel =
            if (args.channelId != null) {
                viewModel<AnnouncementTextToSpeechViewModel>(
                    named("ChannelAnnouncementTextToSpeechViewModel")
                ) { parametersOf(args.channelId) }.value
            } else {
                viewModel<AnnouncementTextToSpeechViewModel>().value
            }

        _binding = FragmentAnnouncementTextToSpeechBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so that any later binding read fails at once instead of reaching views that
        // are gone.
        _binding = null
    }

    /**
     * Cancels the progress job so it stops touching views, then pauses playback. onStop follows
     * with a full stop and hides the keyboard.
     */
    override fun onPause() {
        progressJob?.cancel()
        ttsViewModel.pausePlayback()
        super.onPause()
    }

    override fun onStop() {
        progressJob?.cancel()
        collapseKeyboard(requireContext(), binding.announcementText)
        ttsViewModel.stopPlayback()
        super.onStop()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // defaultFocusHighlightEnabled exists only from API 26 onward. Turning it off stops this
        // view from drawing a highlight when it takes focus after a send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.recordAnnouncementView.defaultFocusHighlightEnabled = false
        }
        // Only used when editing. The id reaches the view model before any collector below is
        // started.
        args.announcementToEdit?.let {
            ttsViewModel.setAnnouncementToEdit(it)
        }

        // Back closes the whole wizard activity rather than this screen alone, and sets no result.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.finish()
        }
        binding.closeButtonProxy.setOnClickListener {
            collapseKeyboard(requireContext(), binding.announcementText)
            activity?.finish()
        }

        binding.uploadButton.setOnClickListener {
            startUpload()
        }

        binding.editAnnouncement.setOnClickListener {
            ttsViewModel.editAnnouncementText()
            showKeyboard(requireContext(), binding.announcementText)
        }

        // Gaining focus switches to editing unless the state is already EDITING_TEXT. That check
        // also stops the requestFocus inside showEditingTextState from triggering the switch a
        // second time.
        binding.announcementText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (ttsViewModel.textToSpeechViewState.value != TextToSpeechViewState.EDITING_TEXT) {
                    ttsViewModel.pausePlayback()
                    ttsViewModel.editAnnouncementText()
                    showKeyboard(requireContext(), binding.announcementText)
                }
            }
        }

        // Read once, before the text watcher is attached. The collector further down keeps showing
        // this captured value over the flow's text whenever it is not null.
        val cachedText = ttsViewModel.getCachedText()
        // Send is consumed by returning true; other actions return false and get default handling.
        // Moving focus to recordAnnouncementView takes it off the text, so a later tap on the text
        // fires the focus listener again.
        binding.announcementText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.recordAnnouncementView.requestFocus()
                startTranscription()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.announcementText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                // Every change updates both the character count and the cached text in the view
                // model.
                override fun afterTextChanged(s: Editable?) {
                    s?.let { ttsViewModel.updateAnnouncementTextCharacterCount(it.length) }
                    ttsViewModel.updateCachedText(s.toString())
                }
            },
        )

        // Pasted text is trimmed and flattened to a single line
        binding.announcementText.addTextPasteListener {
            // Example: two spaces, "Hi", a line break, "there" and a space become "Hi there". The
            // whole field is rewritten, not only the pasted part.
            val sanitizedText = (binding.announcementText.text?.toString() ?: "")
                .trim().replace("\\r\\n|\\r|\\n".toRegex(), " ")
            binding.announcementText.setText(sanitizedText)
        }

        // One button serves both failures. After UPLOAD_FAILED it uploads again; in any other
        // state it transcribes the text again.
        binding.retryButton.setOnClickListener {
            if (ttsViewModel.textToSpeechViewState.value == TextToSpeechViewState.UPLOAD_FAILED) {
                startUpload()
            } else {
                startTranscription()
            }
        }

        // The progress job is started here right away, and again by the player state collector
        // once playing is reported.
        binding.playButton.setOnClickListener {
            playPauseButtonAnimation()
            ttsViewModel.startOrResumePlayback()
            prepareAndStartWaveformProgress()
        }

        // The progress job is cancelled here directly, and also by the player state collector once
        // playback stops.
        binding.pauseButton.setOnClickListener {
            playPauseButtonAnimation()
            ttsViewModel.pausePlayback()
            progressJob?.cancel()
        }

        // Each of the seven TextToSpeechViewState values has its own renderer; FINISHED ends the
        // activity.
        launchUntilPaused {
            ttsViewModel.textToSpeechViewState.collect { viewState ->
                when (viewState) {
                    TextToSpeechViewState.DOWNLOADING -> showDownloadingState()
                    TextToSpeechViewState.DOWNLOAD_FAILED -> showDownloadFailedState()
                    TextToSpeechViewState.PRESENTING -> showPresentingState()
                    TextToSpeechViewState.EDITING_TEXT -> showEditingTextState()
                    TextToSpeechViewState.UPLOADING -> showUploadingState()
                    TextToSpeechViewState.UPLOAD_FAILED -> showUploadingFailedState()
                    TextToSpeechViewState.FINISHED -> finishWithResult()
                }
            }
        }

        launchUntilPaused {
            ttsViewModel.characterLimitText.collect {
                binding.characterLimit.text = it
            }
        }

        launchUntilPaused {
            ttsViewModel.waveFormData.collect {
                binding.waveform.setWaveFormValuesAndAnimate(it)
            }
        }

        // The buttons follow the player, not the clicks. isInvisible keeps the hidden button's
        // space, so the other button does not move. Starting the progress job here also covers
        // playback that begins without the play button.
        launchUntilPaused {
            ttsViewModel.audioPlayerState.collect {
                if (it.isPlaying) {
                    binding.pauseButton.isVisible = true
                    binding.playButton.isInvisible = true
                    prepareAndStartWaveformProgress()
                } else {
                    binding.pauseButton.isInvisible = true
                    binding.playButton.isVisible = true
                    progressJob?.cancel()
                }
            }
        }

        // Runs after the watcher is attached, so this setText also feeds the character count and
        // the cache.
        binding.announcementText.setText(cachedText)
        launchUntilPaused {
            // Example: with a cached text of "Hello", every emission still shows "Hello". With no
            // cached text, each emitted text is shown.
            ttsViewModel.announcementText.collect {
                binding.announcementText.setText(
                    cachedText ?: it
                )
            }
        }
        // Applied after the text is set. Gives the field several lines, sentence capitals and a
        // send key.
        binding.announcementText.setMultiLineCapSentencesAndSendAction()
        // The waveform starts in playing mode with fixed demo amplitudes. It keeps them until
        // waveFormData emits.
        binding.waveform.setNormalizedWaveformValues(WaveformView.STATIC_DEMO_AMPLITUDE_LIST)
        binding.waveform.setToPlayingMode()
    }

    /**
     * Views are copied into local values, so the collector never calls the binding getter, which
     * would throw after onDestroyView. The job runs in the fragment's lifecycleScope.
     */
    fun prepareAndStartWaveformProgress() {
        progressJob?.cancel()

        val waveform = binding.waveform
        val announcementText = binding.announcementText
        val announcementTextScrollView = binding.announcementTextScrollView
        lifecycleScope.launch {
            progressJob =
                launch {
                    ttsViewModel.audioPlayerState.collect {
                        waveform.setPlayerProgress(it.playbackProgress)
                        // The scroll position stays 0.2 behind the spoken share of the text
                        // height. Progress 0.5 on a 1000-pixel text gives (0.5 - 0.2) * 1000 =
                        // 300. Progress 0.1 gives max(-0.1, 0) = 0.
                        if (it.playbackProgress > 0) {
                            announcementText.progress(it.playbackProgress)
                            // Keep the currently spoken part of the text in view
                            announcementTextScrollView.scrollTo(
                                0,
                                (
                                    max(it.playbackProgress - 0.2, 0.0) * announcementText.height.toFloat()
                                    )
                                    .roundToInt(),
                            )
                        } else {
                            // Progress of 0 or less resets the text's progress display; the scroll
                            // position is left where it is.
                            announcementText.progress(0f)
                        }
                    }
                }
        }
    }

    private fun setVerticalAnnouncementTextBias(to: Float) {
        // Only ConstraintLayout params are changed; any other params leave the view untouched.
        // Assigning layoutParams back is what lays the view out again with the new bias.
        val params = binding.announcementText.layoutParams as? ConstraintLayout.LayoutParams
        params?.apply {
            verticalBias = to
            binding.announcementText.layoutParams = this
        }
    }

    /**
     * The text stays enabled so it can be changed. The upload button is hidden and emptied,
     * leaving the error text and retry button as the way forward.
     */
    fun showDownloadFailedState() {
        binding.waveform.isInvisible = true
        binding.waveformLoadingIndicator.isGone = true
        binding.waveformLoadingIndicator.hide()
        collapseKeyboard(requireContext(), binding.announcementText)
        binding.announcementText.isEnabled = true
        binding.editAnnouncement.isGone = true
        binding.characterLimit.isGone = true

        binding.uploadButton.isInvisible = true
        binding.uploadButton.isEnabled = false
        binding.uploadButton.text = ""
        binding.mediaControlContainer.isGone = true

        binding.errorText.isGone = false
        binding.retryButton.isVisible = true
        binding.uploadLoadingIndicator.isGone = true
        binding.uploadLoadingIndicator.hide()
    }

    /**
     * While audio is produced, the text is disabled and scrolled to the top. The save button is
     * shown but stays disabled until PRESENTING.
     */
    fun showDownloadingState() {
        constrainAnnouncementTextToTop()
        binding.waveform.isInvisible = true
        binding.waveformLoadingIndicator.isGone = false
        binding.waveformLoadingIndicator.show()
        binding.announcementTextScrollView.scrollTo(0, 0)
        binding.announcementText.isEnabled = false
        binding.editAnnouncement.isInvisible = true
        binding.characterLimit.isGone = true

        binding.uploadButton.isGone = false
        binding.uploadButton.isEnabled = false
        binding.uploadButton.text = getText(R.string.save)
        binding.mediaControlContainer.isInvisible = true

        binding.uploadLoadingIndicator.isGone = true
        binding.errorText.isGone = true
        binding.retryButton.isGone = true
        binding.uploadLoadingIndicator.isGone = true
        binding.uploadLoadingIndicator.hide()
    }

    /**
     * Requesting focus here does not loop through the focus listener, because the state is already
     * EDITING_TEXT. The soft keyboard is toggled so it opens without a tap.
     */
    fun showEditingTextState() {
        constrainAnnouncementTextToCenter()
        binding.waveform.isGone = true
        binding.waveformLoadingIndicator.isGone = true
        binding.waveformLoadingIndicator.hide()
        binding.announcementText.isEnabled = true
        binding.editAnnouncement.isGone = true
        binding.characterLimit.isGone = false

        binding.uploadButton.isGone = true
        binding.uploadButton.isEnabled = false
        binding.uploadButton.text = ""
        binding.mediaControlContainer.isGone = true

        binding.uploadLoadingIndicator.isGone = true
        binding.errorText.isGone = true
        binding.retryButton.isGone = true
        binding.uploadLoadingIndicator.isGone = true
        binding.uploadLoadingIndicator.hide()

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        binding.announcementText.requestFocus()
    }

    /**
     * Unlike DOWNLOADING and EDITING_TEXT, the top bias is set without animation. The media
     * controls and edit link then fade in.
     */
    fun showPresentingState() {
        setVerticalAnnouncementTextBias(0f)

        binding.waveform.isVisible = true
        binding.waveformLoadingIndicator.isGone = true
        binding.waveformLoadingIndicator.hide()
        binding.announcementText.isEnabled = true
        binding.editAnnouncement.isGone = false
        binding.characterLimit.isGone = true

        binding.uploadButton.isGone = false
        binding.uploadButton.isEnabled = true
        binding.uploadButton.text = getText(R.string.save)
        binding.mediaControlContainer.isVisible = true

        binding.errorText.isGone = true
        binding.retryButton.isGone = true
        binding.uploadLoadingIndicator.isGone = true
        binding.uploadLoadingIndicator.hide()

        fadeInPlayRecordButton()
        fadeInEditTextLink()
    }

    /** A failed upload looks as a failed download: the text editable again, the error and retry shown. */
    fun showUploadingFailedState() = showDownloadFailedState()

    /**
     * The waveform stays visible, but the text and media controls are locked, and the spinner
     * replaces the save label.
     */
    fun showUploadingState() {
        binding.waveform.isVisible = true
        binding.waveformLoadingIndicator.isGone = true
        binding.waveformLoadingIndicator.hide()
        binding.announcementText.isEnabled = false
        binding.editAnnouncement.isInvisible = true
        binding.characterLimit.isGone = true

        binding.uploadButton.isGone = false
        binding.uploadButton.isEnabled = false
        binding.uploadButton.text = ""
        binding.mediaControlContainer.isInvisible = true

        binding.errorText.isGone = true
        binding.retryButton.isGone = true
        binding.uploadLoadingIndicator.isGone = false
        binding.uploadLoadingIndicator.show()
    }

    private fun startAnnouncementTextWobbleAnimation() {
        // Shakes the text from -20 to 40 to 0 pixels over 175 ms. A repeatCount of 1 plays it
        // twice, about 350 ms in total, together with a failure vibration.
        ObjectAnimator.ofFloat(
            binding.announcementTextScrollView,
            "translationX",
            -20f,
            40f,
            0f,
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 175L
            repeatCount = 1
        }.start()

        SatelliteVibrator.signalFailure(requireContext())
    }

    private fun startTranscription() {
        val inputString = binding.announcementText.text.toString()
        // Only an empty string is rejected; text made of spaces is sent on. An empty field shakes
        // and takes focus back without calling the view model.
        if (inputString.isEmpty()) {
            startAnnouncementTextWobbleAnimation()
            binding.announcementText.requestFocus()
            return
        }
        ttsViewModel.transcribeAnnouncementText(inputString)
        collapseKeyboard(requireContext(), binding.announcementText)
    }

    private fun startUpload() {
        // Playback is paused before the upload starts. announcementToEdit is null for a new
        // announcement.
        ttsViewModel.pausePlayback()
        ttsViewModel.uploadAnnouncement(
            binding.announcementText.text.toString(),
            existingAnnouncementId = args.announcementToEdit,
        )
    }

    private fun playPauseButtonAnimation() {
        // Scales the controls to 1.2 over 125 ms, then back to 1.0 over another 125 ms. The second
        // animation starts from the first one's end action.
        binding.mediaControlContainer.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(125L)
            .withEndAction {
                binding.mediaControlContainer.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(125L)
                    .start()
            }
            .start()
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentAnnouncementTextToSpeechBinding? = null
}
