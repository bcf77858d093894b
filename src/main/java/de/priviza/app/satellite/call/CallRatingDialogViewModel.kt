/*
 * Drives a call-rating dialog that closes itself after ten seconds unless the user answers. A
 * CountDownTimer started in init feeds autoCloseProgress. A positive rating, a chosen reason or a
 * dismissal closes the dialog through closeDialog. A negative rating instead switches to page TWO
 * and stops the countdown. Feedback is stored in applicationScope, while close actions go out
 * through the uiActions channel from viewModelScope.
 */
package de.priviza.app.satellite.call

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.services.CallRatingReason
import de.priviza.app.satellite.services.CallRatingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class CallRatingDialogViewModel(
    private val callRatingService: CallRatingService,
    private val applicationScope: CoroutineScope,
    private val logger: Logger,
) : ViewModel() {

    private val _page = MutableStateFlow(CallRatingPage.ONE)
    val page: StateFlow<CallRatingPage> = _page.asStateFlow()

    private val _autoCloseProgress = MutableStateFlow(0f)
    val autoCloseProgress: StateFlow<Float> = _autoCloseProgress.asStateFlow()

    /**
     * Default rendezvous channel: each send suspends until the UI collects it, and receiveAsFlow
     * hands each action to one collector only.
     */
    private val _uiActions = Channel<CallRatingDialogUiActions>()
    val uiActions: Flow<CallRatingDialogUiActions> = _uiActions.receiveAsFlow()

    private val timer = object : CountDownTimer(
        AUTO_CLOSE_TIMEOUT.inWholeMilliseconds,
        COUNTDOWN_INTERVAL.inWholeMilliseconds
    ) {
        override fun onTick(millis: Long) {
            // Fraction of the timeout already elapsed, e.g. millis 5000 gives (10000 - 5000) /
            // 10000 = 0.5.
            val progress =
                (AUTO_CLOSE_TIMEOUT.inWholeMilliseconds - millis).toFloat() / AUTO_CLOSE_TIMEOUT.inWholeMilliseconds.toFloat()
            _autoCloseProgress.value = progress
        }

        override fun onFinish() {
            _autoCloseProgress.value = 1.0f
            // Sends CloseDialog directly, without the callRatingWasPresentedToTheUser call that
            // closeDialog makes.
            viewModelScope.launch {
                _uiActions.send(CallRatingDialogUiActions.CloseDialog)
            }
        }
    }

    init {
        logger.d("CallRatingDialogViewModel created. Starting Timer..")
        timer.start()
    }

    fun onPageTwoBackButtonClicked() {
        _page.value = CallRatingPage.ONE
    }

    fun onPositiveButtonClicked() {
        timer.cancel()
        // Launched in applicationScope rather than viewModelScope, so storing the feedback is not
        // tied to the scope that is cancelled when the ViewModel is cleared.
        applicationScope.launch {
            logger.i("User rated the last call with a positive")
            callRatingService.storePositiveFeedbackForLastCall()
        }

        closeDialog()
    }

    fun onNegativeButtonClicked() {
        _page.value = CallRatingPage.TWO
        timer.cancel()
        logger.i("User rated the last call with negative")
        // Clears the progress bar, since the countdown no longer runs once page TWO is shown.
        _autoCloseProgress.value = 0f
    }

    fun onReasonChosen(reason: CallRatingReason) {
        applicationScope.launch {
            callRatingService.storeNegativeFeedbackForLastCall(reason = reason)
        }

        closeDialog()
    }

    fun onDialogDismissed() {
        closeDialog()
    }

    private fun closeDialog() {
        logger.i("User closed the rating dialog without choosing a rating")
        timer.cancel()
        viewModelScope.launch {
            callRatingService.callRatingWasPresentedToTheUser()
            _uiActions.send(CallRatingDialogUiActions.CloseDialog)
        }
    }

    companion object {
        private val AUTO_CLOSE_TIMEOUT = 10.seconds
        private val COUNTDOWN_INTERVAL = 5.seconds
    }
}
