/*
 * Runs a sign-up launch screen in which one Lottie rocket animation is split into frame ranges,
 * and entering each range switches the controls around it. The view model sends a sequence index,
 * wait texts, account results and a navigate flag through LiveData. The activity plays frames from
 * the given index, and an animator update listener moves currentRocketSequenceIndex forward as
 * frames pass, so handleSequenceChange runs as each later range is entered. Reaching the satellite
 * loop starts a hint cycle paced by 8-second posts. Account success fades the screen out, and the
 * end of that fade is reported to the view model; permission rows request microphone and
 * phone-state access.
 */
package de.priviza.app.satellite.rocketlaunch

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import de.priviza.app.satellite.R
import de.priviza.app.satellite.animation.RocketAnimationModel
import de.priviza.app.satellite.animation.RocketSequence
import de.priviza.app.satellite.animation.RocketState
import de.priviza.app.satellite.login.LoginActivity
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.ui.DeviceUtils
import de.priviza.app.satellite.util.ErrorDialogHelper
import de.priviza.app.satellite.util.SimplePermissionHandler
import de.priviza.app.satellite.util.TextLinkHelper
import de.priviza.app.satellite.extensions.observeSticky
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.viewModel

class RocketLaunchActivity : AppCompatActivity() {

    /**
     * Uniform factor from calcBackgroundScale that maps the background bitmap to the container
     * width; it stays 1 until the composition has loaded.
     */
    private var scale: Float = 1F
    /**
     * Index into animationModel.sequences; the update listener only raises it, but playSequence
     * may set any index.
     */
    private var currentRocketSequenceIndex: Int = 0
    /**
     * Counts the wait texts received; it is both the index of the next hint in pleaseWaitHints and
     * the counter that ends the hint cycle once it reaches the list size.
     */
    private var retryCount = 0
    /**
     * A single matrix shared by resetMatrix and scrollToBottom; it must be reset before each new
     * translation, or offsets add up.
     */
    private val matrix = Matrix()
    /**
     * These views are looked up again on every access, and !! throws if the id is absent, so they
     * are usable only after setContentView in onCreate.
     */
    private val rocketLaunchContainer: ConstraintLayout get() = findViewById(R.id.rocketLaunchContainer)!!
    private val registrationPermissionsScrollBackground: ImageView get() = findViewById(R.id.registrationPermissionsScrollBackground)!!
    private val registrationPermissionsTransitionContainer: ConstraintLayout get() = findViewById(R.id.registrationPermissionsTransitionContainer)!!
    private val registrationPermissionsBackClickProxy: FrameLayout get() = findViewById(R.id.registrationPermissionsBackClickProxy)!!
    private val chevronRegistrationPermissionsBackButton: ImageView get() = findViewById(R.id.chevronRegistrationPermissionsBackButton)!!
    private val registrationPermissiCloseButtonClickProxy: FrameLayout get() = findViewById(R.id.registrationPermissiCloseButtonClickProxy)!!
    private val registrationPermissionsCloseButton: ImageView get() = findViewById(R.id.registrationPermissionsCloseButton)!!
    private val registrationPermissionsLottieContainer: LottieAnimationView get() = findViewById(R.id.registrationPermissionsLottieContainer)!!
    private val registrationPermissionsCountdownHeadline: TextView get() = findViewById(R.id.registrationPermissionsCountdownHeadline)!!
    private val registrationPermissionsMicrophoneSwitchContainer: LinearLayout get() = findViewById(R.id.registrationPermissionsMicrophoneSwitchContainer)!!
    private val registrationPermissionsPhoneStateSwitchContainer: LinearLayout get() = findViewById(R.id.registrationPermissionsPhoneStateSwitchContainer)!!
    private val registrationPermissionsAgb: TextView get() = findViewById(R.id.registrationPermissionsAgb)!!
    private val registrationPermissionsStartProgressBar: ProgressBar get() = findViewById(R.id.registrationPermissionsStartProgressBar)!!
    private val registrationPermissionsStartButton: Button get() = findViewById(R.id.registrationPermissionsStartButton)!!
    private val registrationPermissionsNextButton: Button get() = findViewById(R.id.registrationPermissionsNextButton)!!
    private val registrationPermissionsSplashContainer: FrameLayout get() = findViewById(R.id.registrationPermissionsSplashContainer)!!
    private val registrationPermissionsSplash: View get() = findViewById(R.id.registrationPermissionsSplash)!!
    private val registrationPermissionsPleasWait: TextView get() = findViewById(R.id.registrationPermissionsPleasWait)!!
    val viewModel: RocketLaunchViewModel by viewModel()
    /**
     * Reads the sequence at the current index and throws if the index lies outside the array.
     */
    private val currentRocketSequence: RocketSequence
        get() = animationModel.sequences[currentRocketSequenceIndex]
    /**
     * Ranges are inclusive at both ends and contiguous (each start is the previous end plus one),
     * so every frame from 0 to 843 falls into exactly one range. Other code uses positions: 1 is
     * ZOOM_IN for the next button, 3 is COUNT_DOWN for the start button and progress bar, and the
     * last entry is the satellite loop.
     */
    private var animationModel = RocketAnimationModel(arrayOf(
                RocketSequence(RocketState.IDLE, 0, 74),
                RocketSequence(RocketState.ZOOM_IN, 75, 151),
                RocketSequence(RocketState.STAND_BY, 152, 219),
                RocketSequence(RocketState.COUNT_DOWN, 220, 285),
                RocketSequence(RocketState.LIFT_OFF, 286, 438),
                RocketSequence(RocketState.STAGE_1, 439, 565),
                RocketSequence(RocketState.STAGE_2, 566, 658),
                RocketSequence(RocketState.SATELLITE_LOOP, 659, 843)
        ))

    /**
     * Created once and registered on the Lottie view in onCreate.
     */
    private val onUpdateListener = animatorUpdateListener()
    /**
     * Results reach this handler only through the onRequestPermissionsResult forwarding below.
     */
    private val permissionHandler = SimplePermissionHandler(PermissionHandlerCallback(this))

    /**
     * Filled by pleaseWaitShow, which appends four entries per call, so a second call would
     * lengthen the cycle.
     */
    private val pleaseWaitHints: ArrayList<String> = ArrayList()

    /**
     * Raises the wait text above other views and queues three hint strings plus an empty one. With
     * these four entries, hints at retryCount 0 to 3 are scheduled, and retryCount 4 ends the
     * cycle.
     */
    private fun pleaseWaitShow() {
        registrationPermissionsPleasWait.bringToFront()
        registrationPermissionsPleasWait.visibility = View.VISIBLE
        pleaseWaitHints.add(getString(R.string.RocketLaunchPleaseWaitInfoText1))
        pleaseWaitHints.add(getString(R.string.RocketLaunchPleaseWaitInfoText2))
        pleaseWaitHints.add(getString(R.string.RocketLaunchPleaseWaitInfoText3))
        pleaseWaitHints.add("")
        pleaseWaitShowSpinner()
    }

    // Schedules the next hint; once all hints were shown, the close button is offered.
    private fun pleaseWaitShowSpinner() {
        // waitSequence increments retryCount and calls back here, so each wait text received moves
        // the cycle one step. For example, with four hints and retryCount 2, a runnable posted
        // 8000 ms later asks the view model to show hint 2.
        if (retryCount < pleaseWaitHints.size) {
            Handler().postDelayed(PleaseWaitHintRunnable(this), 8000L)
        }

        if (retryCount >= pleaseWaitHints.size) {
            // The view model is told only when the count equals the size exactly; higher counts
            // just show the close button again.
            if (retryCount == pleaseWaitHints.size) { viewModel.onPleaseWaitFinished(); }
            cancelPleaseWaitScreen()
        }
    }

    /**
     * Drops any earlier translation and applies only the scale, so the translation in
     * scrollToBottom starts from a clean matrix.
     */
    private fun resetMatrix() {
        matrix.reset()
        matrix.postScale(scale, scale)
    }

    /**
     * Aligns the bottom of the scaled image with the bottom of the container. For example, a 2000
     * px bitmap at scale 0.5 is 1000 px tall; a container of 800 px gives an offset of -200, which
     * shifts the image up so its lower 800 px show. An image shorter than the view gives a
     * positive offset and moves down.
     */
    private fun scrollToBottom() {
        val drawable = registrationPermissionsScrollBackground.drawable as BitmapDrawable
        val imageHeight = drawable.bitmap.height * scale
        val viewHeight = registrationPermissionsTransitionContainer.height

        val topOffset = viewHeight - imageHeight
        matrix.postTranslate(0F, topOffset)
        registrationPermissionsScrollBackground.imageMatrix = matrix
    }

    /**
     * The order matters: scale first, then reset, then translate. If the container has no width
     * yet, the scale becomes 0.
     */
    private fun showScrollingBackground() {
        scale = calcBackgroundScale()
        resetMatrix()
        scrollToBottom()
        registrationPermissionsScrollBackground.imageMatrix = matrix
        registrationPermissionsScrollBackground.visibility = View.VISIBLE
    }

    /**
     * Lift-off ends any waiting state held by the view model.
     */
    private fun onLiftOff() {
        viewModel.cancelPleaseWait()
    }

    /**
     * Opens the login screen; this activity is not finished here.
     */
    private fun viewClose() {

        val intent = LoginActivity.createIntent(this)
        this.startActivity(intent)
    }

    /**
     * Back is honoured only while idling; in every later state the press is swallowed, so a
     * running launch cannot be left with the back key.
     */
    override fun onBackPressed() {
        if (currentRocketSequence.state == RocketState.IDLE) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rocket_launch)

        val window = this.window

        // The first assignment replaces all flags; on API 26 and later, the light navigation bar
        // flag is then OR-ed in.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        // Together with the two flags below and the transparent color, these lines let the layout
        // draw behind a see-through status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = Color.TRANSPARENT

        // Bottom padding of 20 dp on phones or 60 dp on tablets, converted to pixels for the
        // current density.
        var paddingSystemNavigationBar = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics).toInt()

        val paddingTablet = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60F, resources.displayMetrics).toInt()


        if (DeviceUtils.isTablet(this)) {
            registrationPermissionsTransitionContainer.setPadding(0, 0, 0, paddingTablet)
        } else {
            registrationPermissionsTransitionContainer.setPadding(0,0, 0, paddingSystemNavigationBar)
        }


        registrationPermissionsAgb.movementMethod = LinkMovementMethod.getInstance()
        TextLinkHelper.applyLinks(registrationPermissionsAgb)
        // Limits playback to the IDLE range 0..74, which the loaded listener then loops forever.
        registrationPermissionsLottieContainer.setMinAndMaxFrame(currentRocketSequence.start, currentRocketSequence.end)
        registrationPermissionsLottieContainer.addLottieOnCompositionLoadedListener(LottieLoadedListener(this))
        registrationPermissionsLottieContainer.addAnimatorUpdateListener(onUpdateListener)
        registrationPermissionsBackClickProxy.setOnClickListener( BackClickListener(this))
        registrationPermissiCloseButtonClickProxy.setOnClickListener( CloseClickListener(this))
        registrationPermissionsMicrophoneSwitchContainer.setOnClickListener( MicrophoneClickListener(this))
        registrationPermissionsPhoneStateSwitchContainer.setOnClickListener( PhoneStateClickListener(this))
        registrationPermissionsStartButton.setOnClickListener( StartClickListener(this))
        registrationPermissionsNextButton.setOnClickListener( NextClickListener(this))

        // All observers are tied to this activity's lifecycle; account success uses the
        // observeSticky extension instead of plain observe.
        viewModel.sequenceIndex().observe( this, SequenceIndexObserver(this))
        viewModel.createAccountFailure().observe( this, CreateAccountFailureObserver(this))
        viewModel.waitText().observe( this, WaitTextObserver(this))
        viewModel.createAccountSuccess().observeSticky( this, CreateAccountSuccessObserver(this))
        viewModel.navigateToMain().observe( this, NavigateToMainObserver(this))

    }

    /**
     * Runs on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
        viewModel.startPolling()
    }

    /**
     * Sets the max frame to the end of the last sequence, so playback runs through all later
     * ranges without stopping there. The index is stored before handleSequenceChange, so the
     * update listener compares against it. For example, playSequence(1) plays frames 75..843
     * starting at 75.
     */
    private fun playSequence(index: Int) {
        val sequence = animationModel.sequences[index]
        registrationPermissionsLottieContainer.setMinAndMaxFrame(sequence.start, animationModel.sequences.last().end)
        registrationPermissionsLottieContainer.frame = sequence.start
        currentRocketSequenceIndex = index
        handleSequenceChange(sequence)
    }

    /**
     * Each wait text shows in the wait view and advances the hint cycle by one.
     */
    private fun waitSequence(text: String) {
        Timber.d(text)
        registrationPermissionsPleasWait.text = text
        retryCount++
        pleaseWaitShowSpinner()
    }

    private fun onCreateAccountFailure(message: String) {
        handleFailure(message)
    }

    /**
     * Only a dialog is shown; the animation state is left as it is.
     */
    private fun handleFailure(message: String) {
        ErrorDialogHelper.showError(this, getString(R.string.dialog_error_title), message)
    }

    /**
     * IDLE, ZOOM_IN, STAGE_1 and STAGE_2 have no branch and change nothing here.
     */
    private fun handleSequenceChange(sequence: RocketSequence) {

        when {
            sequence.state == RocketState.STAND_BY -> {
                TransitionManager.beginDelayedTransition(registrationPermissionsTransitionContainer)
                registrationPermissionsNextButton.visibility = View.GONE
                registrationPermissionsStartButton.visibility = View.VISIBLE
                registrationPermissionsCountdownHeadline.visibility = View.VISIBLE
                registrationPermissionsStartProgressBar.progress = 0
                registrationPermissionsStartProgressBar.visibility = View.VISIBLE
            }
            sequence.state == RocketState.COUNT_DOWN -> {
                // The max is 285 - 220 - 1 = 64, while the listener sets progress to frame - 220,
                // from 0 to 65. The ProgressBar clamps values above max, so the final frame shows
                // the bar full.
                registrationPermissionsStartProgressBar.max = animationModel.sequences[3].end - animationModel.sequences[3].start - 1
            }
            // Hides the start controls, tells the view model the launch has begun, and plays the
            // splash from the start button's place.
            sequence.state == RocketState.LIFT_OFF -> {
                TransitionManager.beginDelayedTransition(registrationPermissionsTransitionContainer)
                registrationPermissionsStartButton.visibility = View.GONE
                registrationPermissionsStartProgressBar.visibility = View.GONE
                registrationPermissionsCountdownHeadline.visibility = View.GONE
                onLiftOff()
                playSplashAnimation()
            }
            sequence.state == RocketState.SATELLITE_LOOP -> {
                // Narrows playback to 659..843, so the infinite repeat now loops just the
                // satellite part.
                registrationPermissionsLottieContainer.setMinAndMaxFrame(animationModel.sequences.last().start, animationModel.sequences.last().end)
                viewModel.onSatelliteLoop()
                pleaseWaitShow()
            }
        }
    }

    private fun animatorUpdateListener(): ValueAnimator.AnimatorUpdateListener = RocketAnimatorUpdateListener(this)

    /**
     * Width ratio of container to bitmap; for example, 1080 / 2160 gives 0.5. The cast throws if
     * the image is not a BitmapDrawable.
     */
    private fun calcBackgroundScale(): Float {
        val drawable = registrationPermissionsScrollBackground.drawable as BitmapDrawable
        val imageWidth = drawable.bitmap.width
        val viewWidth = registrationPermissionsTransitionContainer.width.toFloat()
        return viewWidth / imageWidth
    }

    /**
     * The click proxy is brought to the front after the icon, so it lies on top and receives the
     * taps.
     */
    private fun cancelPleaseWaitScreen() {
        registrationPermissionsCloseButton.bringToFront()
        registrationPermissionsCloseButton.visibility = View.VISIBLE
        registrationPermissiCloseButtonClickProxy.bringToFront()
        registrationPermissiCloseButtonClickProxy.visibility = View.VISIBLE
    }

    /**
     * Fades the splash container from alpha 1 to 0 over 1200 ms; its visibility stays VISIBLE.
     */
    private fun hideSplashAnimation() {
        val splashAlpha =
            ObjectAnimator.ofFloat(registrationPermissionsSplashContainer, "alpha", 1f, 0f)
        splashAlpha.duration = 1200L
        splashAlpha.start()
    }

    /**
     * CLEAR_TASK with NEW_TASK starts the main screen in a fresh task, so back cannot return here;
     * both screens use the platform fade animations.
     */
    private fun navigateToMainActivity() {
        val intent = MainActivity.getIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        val options = ActivityOptionsCompat.makeCustomAnimation(this,
            android.R.anim.fade_in, android.R.anim.fade_out)
        ContextCompat.startActivity(this, intent, options.toBundle())
        supportFinishAfterTransition()
    }
    
    /**
     * Fades the root container out; ScrollBackgroundListener reports the end of the fade to the
     * view model.
     */
    private fun onCreateAccountSuccess() {
        RocketBackgroundAnimator.start(this, rocketLaunchContainer, ScrollBackgroundListener(this))
    }

    /**
     * Acts only from IDLE: it hides the back controls, since back is ignored from now on, then
     * informs the view model and plays ZOOM_IN.
     */
    private fun onNextClicked() {
        if (currentRocketSequence.state == RocketState.IDLE) {
            chevronRegistrationPermissionsBackButton.visibility = View.GONE
            registrationPermissionsBackClickProxy.visibility = View.GONE
            viewModel.startCountDown()
            playSequence(1)
        }
    }

    /**
     * Places the splash over the start button at its size, then grows it from 0 to 15 times with
     * acceleration over 1200 ms. Alpha is reset to 1 because hideSplashAnimation leaves it at 0;
     * SplashAnimatorListener fades the splash out when this ends.
     */
    private fun playSplashAnimation() {
        registrationPermissionsSplash.layoutParams.width = registrationPermissionsStartButton.width
        registrationPermissionsSplash.layoutParams.height = registrationPermissionsStartButton.height
        registrationPermissionsSplash.x = registrationPermissionsStartButton.x
        registrationPermissionsSplash.y = registrationPermissionsStartButton.y
        registrationPermissionsSplashContainer.visibility = View.VISIBLE
        registrationPermissionsSplashContainer.alpha = 1f
        val scaleX = ObjectAnimator.ofFloat(registrationPermissionsSplash, "scaleX", 0f, 15f)
        scaleX.interpolator = AccelerateInterpolator()
        scaleX.duration = 1200L
        val scaleY = ObjectAnimator.ofFloat(registrationPermissionsSplash, "scaleY", 0f, 15f)
        scaleY.interpolator = AccelerateInterpolator()
        scaleY.duration = 1200L
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.addListener(SplashAnimatorListener(this))
        animatorSet.start()
    }

    /**
     * Passes results on to permissionHandler, which calls PermissionHandlerCallback.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A granted permission's row can no longer be tapped.
     */
    private class PermissionHandlerCallback(private val activity: RocketLaunchActivity) : SimplePermissionHandler.Callback {
        /**
         * Other permissions are ignored; a denial keeps or makes the row tappable, so the user can
         * ask again.
         */
        override fun onPermissionResult(permission: String, granted: Boolean) {
            when (permission) {
                Manifest.permission.RECORD_AUDIO -> activity.registrationPermissionsMicrophoneSwitchContainer.isEnabled = !granted
                Manifest.permission.READ_PHONE_STATE -> activity.registrationPermissionsPhoneStateSwitchContainer.isEnabled = !granted
            }
        }
    }

    private class MicrophoneClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // The permission result arrives later through onRequestPermissionsResult.
            activity.permissionHandler.requestPermission(activity, Manifest.permission.RECORD_AUDIO)
        }
    }

    private class PhoneStateClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.permissionHandler.requestPermission(activity, Manifest.permission.READ_PHONE_STATE)
        }
    }

    private class BackClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Goes through onBackPressed, so the idle-only rule applies here too.
            activity.onBackPressed()
        }
    }

    private class CloseClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Opens the login screen via viewClose.
            activity.viewClose()
        }
    }

    private class NextClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onNextClicked()
        }
    }

    /**
     * Starting from stand-by skips the rest of the waiting and begins the count down.
     */
    private class StartClickListener(private val activity: RocketLaunchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Rather than playing it here, this asks the view model to play index 3, COUNT_DOWN.
            if (activity.currentRocketSequence.state == RocketState.STAND_BY) {
                activity.viewModel.playSequence(3)
            }
        }
    }

    /**
     * Once loaded, the idle sequence loops until the user moves on.
     */
    private class LottieLoadedListener(private val activity: RocketLaunchActivity) : LottieOnCompositionLoadedListener {
        override fun onCompositionLoaded(composition: LottieComposition) {
            // Sets up the scrolling background here, after the composition has loaded.
            activity.showScrollingBackground()
            activity.registrationPermissionsLottieContainer.repeatCount = LottieDrawable.INFINITE
            activity.registrationPermissionsLottieContainer.playAnimation()
        }
    }

    /**
     * Follows the played frames: entering a later sequence makes it the current one, and during the
     * count down the progress bar shows how far it has run.
     */
    private class RocketAnimatorUpdateListener(private val activity: RocketLaunchActivity) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val frame = activity.registrationPermissionsLottieContainer.frame
            val sequences = activity.animationModel.sequences
            // Maps the shown frame to its range; a frame outside all ranges gives -1, which is
            // never above the current index. For example, frame 290 gives index 4, LIFT_OFF, which
            // moves the index on from 3. Looping from 843 back to 659 stays at the same index, so
            // no change fires again.
            val index = sequences.indexOfFirst { frame in it.start..it.end }
            if (index > activity.currentRocketSequenceIndex) {
                activity.currentRocketSequenceIndex = index
                activity.handleSequenceChange(sequences[index])
            }
            if (activity.currentRocketSequence.state == RocketState.COUNT_DOWN) {
                // Progress counts frames since the count down began; for example, frame 250 gives
                // 30.
                activity.registrationPermissionsStartProgressBar.progress = frame - activity.currentRocketSequence.start
            }
        }
    }

    private class PleaseWaitHintRunnable(private val activity: RocketLaunchActivity) : Runnable {
        override fun run() {
            // getOrNull gives null past the end of the list, so no hint is sent; the trailing
            // empty string is still passed on as a hint.
            activity.pleaseWaitHints.getOrNull(activity.retryCount)?.let { activity.viewModel.showWaitHint(it) }
        }
    }

    private class SequenceIndexObserver(private val activity: RocketLaunchActivity) : Observer<Int> {
        override fun onChanged(value: Int) {
            // Each index the view model emits restarts playback from that sequence.
            activity.playSequence(value)
        }
    }

    private class CreateAccountFailureObserver(private val activity: RocketLaunchActivity) : Observer<String> {
        override fun onChanged(value: String) {
            // The failure message goes straight into the error dialog.
            activity.onCreateAccountFailure(value)
        }
    }

    private class WaitTextObserver(private val activity: RocketLaunchActivity) : Observer<String> {
        override fun onChanged(value: String) {
            // Feeds the hint cycle through waitSequence.
            activity.waitSequence(value)
        }
    }

    private class CreateAccountSuccessObserver(private val activity: RocketLaunchActivity) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            // Only a true value starts the fade; false is ignored.
            if (value) activity.onCreateAccountSuccess()
        }
    }

    private class NavigateToMainObserver(private val activity: RocketLaunchActivity) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            // Only a true value opens the main screen.
            if (value) activity.navigateToMainActivity()
        }
    }

    private class ScrollBackgroundListener(private val activity: RocketLaunchActivity) : AnimatorListenerAdapter() {
        /**
         * onAnimationEnd also fires after a cancel, so the view model hears of it either way.
         */
        override fun onAnimationEnd(animation: Animator) {
            activity.viewModel.onBackgroundScrolled()
        }
    }

    private class SplashAnimatorListener(private val activity: RocketLaunchActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Once the splash has grown fully, it fades out.
            activity.hideSplashAnimation()
        }
    }

    /**
     * Fades the whole screen out before the main screen opens.
     */
    private object RocketBackgroundAnimator {
        /**
         * The fade length comes from the platform's long animation time.
         */
        fun start(context: Context, container: View, listener: Animator.AnimatorListener) {
            val fadeOut = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f)
            fadeOut.duration = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            fadeOut.addListener(listener)
            fadeOut.start()
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, RocketLaunchActivity::class.java)
        }
    }
}
