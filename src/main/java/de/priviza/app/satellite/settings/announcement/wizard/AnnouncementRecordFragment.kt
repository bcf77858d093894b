/*
 * Runs the screen for recording an announcement, which is done by pressing and holding a button.
 * Touch, click and lifecycle events call the view model. The view model publishes a state flow,
 * and changeUIto turns each emitted state into view changes and animations. changeUIto compares
 * each new state with oldRecordingAnnouncementState, so some branches fire only on a specific
 * transition while others run on every emission of a state. onCreateView must choose the view
 * model before onViewCreated creates the headline and counter animators and starts the collectors,
 * because changeUIto cancels those animators when it handles IDLE. Animator fields are reused
 * across recordings, so each start first removes the listeners left from the previous run.
 */
package de.priviza.app.satellite.settings.announcement.wizard

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import pelveza.setDuration
import pelveza.setStartDelay
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.databinding.FragmentRecordAnnouncementBinding
import de.priviza.app.satellite.ui.BOUNCE_RECORD_BUTTON_ANIMATION_DURATION
import de.priviza.app.satellite.ui.BUTTON_TRANSFORM_ANIMATION_DURATION
import de.priviza.app.satellite.ui.BreakableValueAnimator
import de.priviza.app.satellite.ui.FADE_IN_BUTTON_ANIMATION_DURATION
import de.priviza.app.satellite.ui.HINT_ANIMATION_DELAY
import de.priviza.app.satellite.ui.HINT_ANIMATION_DURATION
import de.priviza.app.satellite.ui.HINT_DISPLAY_DURATION
import de.priviza.app.satellite.ui.HIGHLIGHT_BUTTON_ANIMATION_DURATION
import de.priviza.app.satellite.ui.RepeatHelper
import de.priviza.app.satellite.ui.configureAndStartAnimation
import de.priviza.app.satellite.util.SatelliteVibrator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * The view model is chosen from the navigation arguments in onCreateView, and the binding lives
 * only while the view exists. Anything that touches either of them must run inside that window.
 */
class AnnouncementRecordFragment : Fragment() {

    /**
     * Backing field for binding. It is set in onCreateView and nulled in onDestroyView, so a
     * callback that fires later and reads binding would throw.
     */
    private var _binding: FragmentRecordAnnouncementBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * channelId decides which view model definition is injected, and announcementToEdit, when
     * present, becomes the view model's id.
     */
    private val args: AnnouncementRecordFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView. Any use before that throws an uninitialized-property exception.
     */
    lateinit var recordViewModel: RecordAnnouncementViewModel

    private val logger: Logger by inject()

    /**
     * The state changeUIto handled last. Because it starts as IDLE, the first RECORDING emission
     * counts as an IDLE-to-RECORDING transition, and an initial IDLE emission does not trigger the
     * failure feedback.
     */
    private var oldRecordingAnnouncementState: RecordingAnnouncementState = RecordingAnnouncementState.IDLE

    /**
     * The value runs from 0 to 3 and drives both scale and alpha in startBorderPulseAnimation.
     * Below 1 the ring is invisible, from 1 to 2 it is fully opaque, and from 2 to 3 it fades out.
     * For example, 2.5 gives alpha 1 - 0.5 = 0.5.
     */
    private val borderPulseValueAnimator1 = BreakableValueAnimator.ofFloat(0f, 3f)
    private val borderPulseValueAnimator2 = BreakableValueAnimator.ofFloat(0f, 3f)
    /**
     * Grows the red record background from 0.6, the same scale the cancel and reset paths restore,
     * up to 1.25.
     */
    private val highlightRecordButtonAnimator = ValueAnimator.ofFloat(
        0.6f,
        1.25f
    )
    /**
     * Starts at 1.25, where the highlight animator stops, so the bounce continues without a jump
     * and settles toward 1.15.
     */
    private val recordButtonBounceAnimator = ValueAnimator.ofFloat(
        1.25f,
        1.15f
    )

    /**
     * Created in onViewCreated from binding.headline. changeUIto cancels it on IDLE, so it must
     * exist before the state collector starts.
     */
    private lateinit var headlineAnimator: ViewPropertyAnimator
    private lateinit var durationCountAnimator: ViewPropertyAnimator
    /**
     * Calls tickRecordedSeconds once per second while a recording runs. It is cancelled on IDLE,
     * on RECORDING-to-PRESENTING and in onDestroy.
     */
    private val secondsCounter = RepeatHelper()

    /**
     * Stops a second hint from starting while one is still expanding. It is cleared when the
     * shrink starts, not when the shrink finishes.
     */
    private var isShowingRecordHint = false

    /**
     * Stops both highlight animators and then puts the background scale back to 0.6, the
     * highlight's start value, so the next highlight begins from rest.
     */
    private fun cancelHighlightRecordButtonAnimation() {
        if (highlightRecordButtonAnimator.isRunning) {
            highlightRecordButtonAnimator.cancel()
        }
        if (recordButtonBounceAnimator.isRunning) {
            recordButtonBounceAnimator.cancel()
        }

        // Reset animation to default start property
        binding.recordingStartedButtonBackgroundImage.scaleX =
            0.6f
        binding.recordingStartedButtonBackgroundImage.scaleY =
            0.6f
    }

    /**
     * Only animators that are currently running are asked to stop, through endOnNextRepeat rather
     * than cancel.
     */
    private fun cancelPulseAnimation() {
        if (borderPulseValueAnimator1.isRunning) {
            borderPulseValueAnimator1.endOnNextRepeat()
        }
        if (borderPulseValueAnimator2.isRunning) {
            borderPulseValueAnimator2.endOnNextRepeat()
        }
    }

    /**
     * Blocks keyed only on state run on every emission of that state, while blocks that also check
     * oldRecordingAnnouncementState run once per transition. Blocks run top to bottom, so a
     * RECORDING-to-IDLE emission first resets the views and then adds the shake, the hint and the
     * failure vibration. IDLE-to-RECORDING runs the start animations and then the RECORDING
     * visibility block.
     */
    fun changeUIto(state: RecordingAnnouncementState) {
        // end Activity and hand the announcement id back to the caller
        if (state == RecordingAnnouncementState.FINISHED) {
            // Returns the announcement id to the calling activity under the extra "id" with result
            // code 8766. The early return leaves oldRecordingAnnouncementState unchanged.
            val returnIntent = Intent()
            returnIntent.putExtra("id", recordViewModel.id)
            activity?.setResult(8766, returnIntent)
            activity?.finish()
            return
        }

        // Restart After failed recording or new recording
        if (state == RecordingAnnouncementState.IDLE) {
            // Stops every running animation and the counter before the views are set back to their
            // idle layout, so no pending update or end action overwrites the reset values.
            cancelPulseAnimation()
            cancelHighlightRecordButtonAnimation()
            durationCountAnimator.cancel()
            headlineAnimator.cancel()
            setHeadlineAnimationEndState()
            secondsCounter.cancel()

            binding.recordingIdleButtonBackgroundImage.visibility = View.VISIBLE
            binding.restartRecordingLink.visibility = View.INVISIBLE
            binding.startRecordingButton.visibility = View.VISIBLE
            binding.startRecordingButton.alpha = 1f
            binding.recordingStartedButtonBackgroundImage.visibility = View.INVISIBLE
            binding.saveRecordButton.visibility = View.INVISIBLE
            resetTransformButtonAnimation()
            binding.recordBorderAnimation1.visibility = View.INVISIBLE
            binding.recordBorderAnimation2.visibility = View.INVISIBLE
            binding.headline.visibility = View.VISIBLE
            binding.currentRecordingTime.visibility = View.INVISIBLE
            binding.waveform.visibility = View.INVISIBLE
            // Zeroes the counter in the view model so the next recording's ticks start from zero.
            recordViewModel.resetRecordedSeconds()

            binding.waveform.setPlayerProgress(0f)
        }

        // Recording ended without result: bounce headline, show hint and signal failure
        if (state == RecordingAnnouncementState.IDLE &&
            oldRecordingAnnouncementState == RecordingAnnouncementState.RECORDING
        ) {
            // Keyframes -35, 25, -15, 0 over 400 ms shake the headline vertically and end at rest.
            ObjectAnimator.ofFloat(
                binding.headline,
                "translationY",
                -35f,
                25f,
                -15f,
                0f
            ).apply {
                duration = 400
                interpolator = BounceInterpolator()
                start()
            }

            showRecordingHint()
            SatelliteVibrator.signalFailure(requireContext())
        }

        // A RECORDING emission that follows any state other than IDLE skips these start animations
        // and only gets the visibility updates below.
        if (state == RecordingAnnouncementState.RECORDING && oldRecordingAnnouncementState == RecordingAnnouncementState.IDLE) {
            highlightRecordButton()
            startPulseAnimation()
            fadeHeadlineAndDisplayRecordTime()
            startSecondCounter()

            binding.waveform.startRecordingAnimation()
        }

        if (state == RecordingAnnouncementState.RECORDING) {
            binding.restartRecordingLink.visibility = View.INVISIBLE
            binding.startRecordingButton.visibility = View.VISIBLE
            binding.recordingStartedButtonBackgroundImage.visibility = View.VISIBLE
            binding.recordBorderAnimation1.visibility = View.VISIBLE
            binding.recordBorderAnimation2.visibility = View.VISIBLE
            binding.currentRecordingTime.visibility = View.VISIBLE
            binding.waveform.visibility = View.VISIBLE
        }

        // Only a recording that was actually running morphs into the save button. PRESENTING
        // reached from any other state gets only the visibility block below.
        if (state == RecordingAnnouncementState.PRESENTING && oldRecordingAnnouncementState == RecordingAnnouncementState.RECORDING) {
            startTransformToButtonAnimation()
            fadeInRestartRecordLink()
            fadeInPlayRecordButton()
            secondsCounter.cancel()

            binding.waveform.stopRecording()
        }

        // cancelPulseAnimation repeats here so the rings also stop when PRESENTING is reached
        // without passing through the branch above.
        if (state == RecordingAnnouncementState.PRESENTING) {
            binding.headline.visibility = View.INVISIBLE
            cancelPulseAnimation()
            binding.restartRecordingLink.visibility = View.VISIBLE
            binding.recordingIdleButtonBackgroundImage.visibility = View.INVISIBLE
            binding.currentRecordingTime.visibility = View.VISIBLE
            binding.waveform.visibility = View.VISIBLE
        }

        // Must stay last so that every transition check above compares against the previous
        // emission, not the current one.
        oldRecordingAnnouncementState = state
    }

    /**
     * The headline slides down 200 px and fades out over 800 ms, while the counter starts 200 px
     * above its place at alpha 0 and moves in. The end action hides the headline and restores its
     * translation and alpha, so a later IDLE shows it in place.
     */
    private fun fadeHeadlineAndDisplayRecordTime() {
        headlineAnimator
            .translationY(200f)
            .alpha(0f)
            .setDuration(800.milliseconds)
            .withEndAction { setHeadlineAnimationEndState() }
            .start()

        binding.currentRecordingTime.translationY = -200f
        binding.currentRecordingTime.alpha = 0f
        binding.currentRecordingTime.visibility = View.VISIBLE
        binding.currentRecordingTime.text = getText(R.string.seconds_counter_default_value)
        durationCountAnimator
            .translationY(0f)
            .alpha(1f)
            .setDuration(800.milliseconds)
            .start()
    }

    /**
     * The animated value v runs from 100 to 0, giving translationY = -v and alpha = (100 - v) /
     * 100. For example, v = 25 gives translationY -25 and alpha 0.75. The button starts 100 px
     * above its place and is fully visible at the end.
     */
    private fun fadeInPlayRecordButton() {
        // Moved to the start offset before the animator's first frame, so the button never shows
        // at its final position first.
        binding.playSelectedFileButton.translationY = -100f
        ValueAnimator.ofFloat(100f, 0f)
            .apply {
                addUpdateListener {
                    binding.playSelectedFileButton.translationY =
                        -1 * it.animatedValue as Float
                    binding.playSelectedFileButton.alpha = (100f - it.animatedValue as Float) / 100f
                }
            }
            .configureAndStartAnimation(duration = FADE_IN_BUTTON_ANIMATION_DURATION)
    }

    /**
     * Same mapping as fadeInPlayRecordButton, but translationY = +v, so the link rises from 100 px
     * below its place.
     */
    private fun fadeInRestartRecordLink() {
        binding.restartRecordingLink.translationY = 100f
        ValueAnimator.ofFloat(100f, 0f)
            .apply {
                addUpdateListener {
                    binding.restartRecordingLink.translationY = it.animatedValue as Float
                    binding.restartRecordingLink.alpha = (100f - it.animatedValue as Float) / 100f
                }
            }
            .configureAndStartAnimation(duration = FADE_IN_BUTTON_ANIMATION_DURATION)
    }

    /**
     * One update listener is shared by both animators, so the scale passes smoothly from the
     * highlight into the bounce. Old listeners are removed first, because the animators are fields
     * and would otherwise pile up a listener per recording.
     */
    private fun highlightRecordButton() {
        val onUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
            val animatedScale = animation.animatedValue as Float
            binding.recordingStartedButtonBackgroundImage.scaleX = animatedScale
            binding.recordingStartedButtonBackgroundImage.scaleY = animatedScale
        }

        highlightRecordButtonAnimator.removeAllUpdateListeners()
        highlightRecordButtonAnimator.removeAllListeners()
        recordButtonBounceAnimator.removeAllUpdateListeners()
        highlightRecordButtonAnimator.addUpdateListener(onUpdateListener)

        recordButtonBounceAnimator.addUpdateListener(onUpdateListener)

        highlightRecordButtonAnimator
            .configureAndStartAnimation(
                repeatCount = 0,
                repeatMode = ValueAnimator.RESTART,
                interpolator = AccelerateInterpolator(1.5F),
                duration = HIGHLIGHT_BUTTON_ANIMATION_DURATION
            )

        // When the highlight ends, the bounce starts on the same view.
        highlightRecordButtonAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                recordButtonBounceAnimator.configureAndStartAnimation(
                    repeatCount = 0,
                    repeatMode = ValueAnimator.REVERSE,
                    interpolator = BounceInterpolator(),
                    duration = BOUNCE_RECORD_BUTTON_ANIMATION_DURATION
                )
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a channel id, the named Koin definition is used and receives the id as a parameter.
        // Without one, the default RecordAnnouncementViewModel definition is used.
        recordViewModel = if (args.channelId != null) {
            viewModel<RecordAnnouncementViewModel>(named("ChannelRecordAnnouncementViewModel")) {
                parametersOf(args.channelId)
            }.value
        } else {
            viewModel<RecordAnnouncementViewModel>().value
        }

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        _binding = FragmentRecordAnnouncementBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The pulse animators and the counter are fragment fields, so they are stopped here as well as
     * in changeUIto.
     */
    override fun onDestroy() {
        cancelPulseAnimation()
        secondsCounter.cancel()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Stops playback and recording whenever the fragment leaves the foreground, so audio never
     * continues in the background.
     */
    override fun onStop() {
        recordViewModel.stopAudioPlayer()
        recordViewModel.stopRecording()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before any collector starts, because changeUIto cancels these animators when it
        // handles IDLE.
        headlineAnimator = binding.headline.animate()
        durationCountAnimator = binding.currentRecordingTime.animate()

        val binding = FragmentRecordAnnouncementBinding.bind(view)

        binding.apply {
            // Back and close finish the activity without setting a result. Only the FINISHED state
            // returns the id.
            requireActivity().onBackPressedDispatcher.addCallback(this@AnnouncementRecordFragment) { activity?.finish() }
            closeButtonProxy.setOnClickListener { activity?.finish() }

            startRecordingButton.setOnClickListener {
                recordViewModel.startRecording()
            }

            restartRecordingLink.setOnClickListener {
                recordViewModel.startNewRecording()
            }

            // Both play and pause run the same scale pulse on both buttons before calling the view
            // model.
            playSelectedFileButton.setOnClickListener {
                playPauseButtonAnimation()
                recordViewModel.playRecordedAnnouncement()
                logger.d("Play new recorded announcement")
            }

            pauseSelectedFileButton.setOnClickListener {
                playPauseButtonAnimation()
                recordViewModel.pauseRecordedAnnouncement()
            }

            // Press and hold records: ACTION_DOWN starts, and ACTION_UP or ACTION_CANCEL stops.
            // Returning true consumes ACTION_DOWN, which is what makes the view receive the rest
            // of the gesture.
            startRecordingButton.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    logger.d("AnnouncementRecording: Button pressing started")
                    recordViewModel.startRecording()
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    logger.d("Announcement: Button released - Code ${event.action}")
                    recordViewModel.stopRecording()
                }
                true
            }

            launchUntilPaused {
                recordViewModel.waveFormMaxAmplitudes.collect { amplitudes ->
                    waveform.updateValues(amplitudes)
                }
            }

            launchUntilPaused {
                recordViewModel.recordAnnouncementState.collect { state ->
                    changeUIto(state)
                }
            }

            // Shows the duration and, when a media length is known, sets the waveform progress to
            // elapsed ms / mediaLength. For example, 1500 ms of 3000 gives 0.5. The > 0 check
            // avoids dividing by zero before a file is loaded.
            launchUntilPaused {
                recordViewModel.recordedDuration.collect { duration ->
                    binding.currentRecordingTime.text = duration.toString()
                    if (recordViewModel.mediaLength > 0) {
                        val percentage =
                            duration.inWholeMilliseconds.toFloat() / recordViewModel.mediaLength

                        binding.waveform.setPlayerProgress(percentage)
                    }
                }
            }

            launchUntilPaused {
                recordViewModel.showPlayButton.collect {
                    binding.playSelectedFileButton.visibility =
                        if (it) View.VISIBLE else View.INVISIBLE
                }
            }

            launchUntilPaused {
                recordViewModel.showPauseButton.collect {
                    binding.pauseSelectedFileButton.visibility =
                        if (it) View.VISIBLE else View.INVISIBLE
                }
            }

            saveRecordButton.setOnClickListener {
                recordViewModel.prepareAnnouncementUploadForRecording()
            }

            // While uploading, the record controls are hidden and the save button is blanked and
            // disabled so it cannot be pressed twice. Otherwise, the labels come back from
            // R.string.save and the button is enabled again.
            launchUntilPaused {
                recordViewModel.isUploadingAnnouncement.collect { isUploading ->
                    if (isUploading) {
                        loadingIndicatorLayout.visibility = View.VISIBLE
                        loadingIndicator.show()
                        startRecordingButton.visibility = View.INVISIBLE
                        recordingStartedButtonBackgroundImage.visibility = View.INVISIBLE
                        saveRecordButtonText.text = ""
                        saveRecordButton.text = ""
                        saveRecordButtonText.visibility = View.INVISIBLE
                        saveRecordButtonText.isEnabled = false
                        saveRecordButton.isEnabled = false
                    } else {
                        loadingIndicatorLayout.visibility = View.GONE
                        startRecordingButton.visibility = View.VISIBLE
                        recordingStartedButtonBackgroundImage.visibility = View.VISIBLE
                        loadingIndicator.hide()
                        saveRecordButtonText.text = getString(R.string.save)
                        saveRecordButtonText.visibility = View.VISIBLE
                        saveRecordButtonText.isEnabled = true
                        saveRecordButton.text = getString(R.string.save)
                        saveRecordButton.isEnabled = true
                    }
                }
            }
        }

        // When editing an existing announcement, its id is preset so FINISHED returns that id.
        args.announcementToEdit?.let {
            recordViewModel.id = it
        }

        // Progressbar for MediaPlayer
        lifecycleScope.launch {
            val waveformRef = binding.waveform
            recordViewModel.mediaPlayerProgress.collect {
                waveformRef.setPlayerProgress(it)
            }
        }
    }

    /**
     * Both buttons scale to 1.2 and back, 125 ms each way. Both are animated so the click works
     * whichever one is visible.
     */
    private fun playPauseButtonAnimation() {
        binding.playSelectedFileButton.animate().scaleX(1.2F).scaleY(1.2F).setDuration(125.milliseconds)
            .withEndAction {
                binding.playSelectedFileButton.animate().scaleX(1F).scaleY(1F).setDuration(125.milliseconds)
                    .start()
            }.start()
        binding.pauseSelectedFileButton.animate().scaleX(1.2F).scaleY(1.2F).setDuration(125.milliseconds)
            .withEndAction {
                binding.pauseSelectedFileButton.animate().scaleX(1F).scaleY(1F).setDuration(125.milliseconds)
                    .start()
            }.start()
    }

    /**
     * Undoes the width, scale and alpha changes that startTransformToButtonAnimation applied to
     * the record background.
     */
    private fun resetTransformButtonAnimation() {
        binding.recordingStartedButtonBackgroundImage.scaleX = 0.6f
        binding.recordingStartedButtonBackgroundImage.scaleY = 0.6f
        binding.recordingStartedButtonBackgroundImage.alpha = 1f
        binding.recordingStartedButtonBackgroundImage.layoutParams =
            binding.recordingStartedButtonBackgroundImage.layoutParams.apply { width = 0 }
    }

    /**
     * Leaves the headline hidden but at zero offset and full alpha, ready to be made visible
     * without a jump.
     */
    private fun setHeadlineAnimationEndState() {
        binding.headline.visibility = View.INVISIBLE
        binding.headline.translationY = 0f
        binding.headline.alpha = 1f
    }

    /**
     * Single-value holders take their start values from the view's current properties, so
     * reverse() later returns to exactly those values. The background grows to 3.5x while fading
     * in. The text's five evenly spaced alpha keyframes keep it transparent for the first 75% of
     * the duration, then it fades in while rising 250 px. Both animations wait
     * HINT_ANIMATION_DELAY before starting.
     */
    private fun showRecordingHint() {
        if (isShowingRecordHint) return

        isShowingRecordHint = true

        val scaleHintX = PropertyValuesHolder.ofFloat("scaleX", 3.5f)
        val scaleHintY = PropertyValuesHolder.ofFloat("scaleY", 3.5f)
        val alphaHintX = PropertyValuesHolder.ofFloat("alpha", 1f)
        val hintAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                binding.recordingHintBackground,
                scaleHintX,
                scaleHintY,
                alphaHintX
            )
                .apply {
                    setDuration(HINT_ANIMATION_DURATION)
                    interpolator = OvershootInterpolator()
                    setStartDelay(HINT_ANIMATION_DELAY)
                }

        val scaleTextX = PropertyValuesHolder.ofFloat("scaleX", 1f)
        val scaleTextY = PropertyValuesHolder.ofFloat("scaleY", 1f)
        val yTranslationText = PropertyValuesHolder.ofFloat("translationY", -250f)
        val alphaText =
            PropertyValuesHolder.ofFloat("alpha", 0f, 0f, 0f, 0f, 1f)
        val hintTextAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                binding.recordingHintText,
                scaleTextX,
                scaleTextY,
                yTranslationText,
                alphaText
            )
                .apply {
                    setDuration(HINT_ANIMATION_DURATION)
                    setStartDelay(HINT_ANIMATION_DELAY)
                    interpolator = DecelerateInterpolator()
                }

        hintAnimator.start()
        hintTextAnimator.start()

        // start animation to shrinkTo original size
        Handler(Looper.getMainLooper()).postDelayed({
            // The background reverses over 600 ms with an anticipate-overshoot curve, while the
            // text reverses with its original duration and interpolator.
            hintAnimator.interpolator = AnticipateOvershootInterpolator()
            hintAnimator.setDuration(600.milliseconds)
            hintAnimator.reverse()
            hintTextAnimator.reverse()

            // Cleared as the shrink starts, so a new failure during the shrink can start another
            // hint.
            isShowingRecordHint = false
        }, HINT_DISPLAY_DURATION.inWholeMilliseconds)
    }

    /**
     * Previous update listeners are removed so that restarting a ring after IDLE does not drive
     * the view twice.
     */
    private fun startBorderPulseAnimation(
        imageView: ImageView,
        valueAnimator: ValueAnimator
    ) {
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            imageView.scaleY = value
            imageView.scaleX = value

            if (value >= 1f) {
                imageView.alpha = (1 - max(value - 2f, 0f))
            } else {
                imageView.alpha = 0f
            }
        }

        valueAnimator.configureAndStartAnimation(
            repeatCount = ValueAnimator.INFINITE
        )
    }

    /**
     * The second ring starts 150 ms after the first, offsetting the pulses. It only starts if
     * recording is still running, so a release within 150 ms leaves just one ring.
     */
    private fun startPulseAnimation() {
        binding.recordBorderAnimation1.let {
            startBorderPulseAnimation(
                it,
                borderPulseValueAnimator1
            )
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (recordViewModel.recordAnnouncementState.value == RecordingAnnouncementState.RECORDING) {
                startBorderPulseAnimation(
                    binding.recordBorderAnimation2,
                    borderPulseValueAnimator2
                )
            }
        }, 150)
    }

    private fun startSecondCounter() {
        // Each tick runs one second after the previous one, so the first increment comes one
        // second after recording starts.
        secondsCounter.repeatDelayed(1.seconds) {
            recordViewModel.tickRecordedSeconds()
        }
    }

    /**
     * Morphs the round record background into the save button. All five animators share
     * BUTTON_TRANSFORM_ANIMATION_DURATION so they finish together.
     */
    private fun startTransformToButtonAnimation() {
        // The width animates from the image's current height to the save button's width. A square
        // starting frame therefore stretches into the button's width.
        val recordBackgroundHorizontalSizeChange =
            ValueAnimator.ofInt(
                binding.recordingStartedButtonBackgroundImage.height,
                binding.saveRecordButton.width
            )
        // Vertical scale returns from the bounced value (around 1.15) to 0.6.
        val recordBackgroundVerticalSizeChange = ValueAnimator.ofFloat(
            binding.recordingStartedButtonBackgroundImage.scaleY,
            0.6f
        )
        // Horizontal scale goes to 1, so the animated layout width alone sets the final width.
        val recordBackgroundHorizontalScaleChange = ValueAnimator.ofFloat(
            binding.recordingStartedButtonBackgroundImage.scaleX,
            1f
        )
        val microphoneAlphaAnimator = ValueAnimator.ofFloat(1f, 0f)
        val saveTextAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)

        recordBackgroundHorizontalSizeChange.addUpdateListener {
            binding.recordingStartedButtonBackgroundImage.apply {
                layoutParams = this.layoutParams.apply {
                    width = it.animatedValue as Int
                }
            }
        }

        recordBackgroundHorizontalScaleChange.addUpdateListener {
            binding.recordingStartedButtonBackgroundImage.scaleX = it.animatedValue as Float
        }
        recordBackgroundVerticalSizeChange.addUpdateListener {
            binding.recordingStartedButtonBackgroundImage.scaleY = it.animatedValue as Float
        }

        microphoneAlphaAnimator.addUpdateListener {
            binding.startRecordingButton.alpha = it.animatedValue as Float
        }

        // The real save button stays hidden during the morph, while a text overlay at alpha 0
        // fades in over the shape.
        binding.apply {
            saveRecordButton.visibility = View.INVISIBLE
            saveRecordButtonText.alpha = 0f
            saveRecordButtonText.visibility = View.VISIBLE
        }
        saveTextAlphaAnimator.addUpdateListener {
            binding.saveRecordButtonText.alpha = it.animatedValue as Float
        }

        saveTextAlphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            // At the end, the overlay is replaced by the clickable save button, and the overlay is
            // reset to alpha 0 for the next morph.
            override fun onAnimationEnd(animation: Animator) {
                binding.apply {
                    saveRecordButton.visibility = View.VISIBLE
                    saveRecordButtonText.visibility = View.INVISIBLE
                    saveRecordButtonText.alpha = 0f
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        recordBackgroundHorizontalSizeChange.configureAndStartAnimation(
            duration = BUTTON_TRANSFORM_ANIMATION_DURATION
        )
        recordBackgroundHorizontalScaleChange.configureAndStartAnimation(
            duration = BUTTON_TRANSFORM_ANIMATION_DURATION
        )
        recordBackgroundVerticalSizeChange.configureAndStartAnimation(
            duration = BUTTON_TRANSFORM_ANIMATION_DURATION
        )
        microphoneAlphaAnimator.configureAndStartAnimation(
            duration = BUTTON_TRANSFORM_ANIMATION_DURATION
        )
        saveTextAlphaAnimator.configureAndStartAnimation(
            duration = BUTTON_TRANSFORM_ANIMATION_DURATION
        )
    }
}
