/*
 * Runs a per-page countdown for the onboarding pages and turns taps and timeouts into scroll
 * commands. A coroutine lowers timeLeftOfPage from TIME_PER_PAGE by STEP_SIZE per tick, and at
 * zero it stops and sends an animated scroll to the next page through uiCommands. Construction
 * starts the countdown, newPage resets it, pauseTimer halts it and continueTimer resumes it from
 * the time left. Each start cancels the loop held in timerJob and waits for it to finish before
 * ticking.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.EventSource
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration

internal class OutcomeViewModel(
    private val trackingService: TrackingService,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * The default capacity is rendezvous, so trySend succeeds only while a collector is suspended
     * waiting; otherwise the command is dropped.
     */
    private val _uiCommands = Channel<OutcomeUiCommand>()
    private var timerJob: Job? = null
    val uiCommands = _uiCommands.receiveAsFlow()

    private val _timeLeftOfPage = MutableStateFlow(TIME_PER_PAGE)
    val timeLeftOfPage = _timeLeftOfPage.asStateFlow()

    /**
     * Shared by the loop and the public calls; the loop ends as soon as it reads false.
     */
    private val isTimerRunning = MutableStateFlow(true)

    init {
        startTimer()
    }

    /**
     * With restart false the remaining time is kept, so a resume continues the countdown instead
     * of starting over.
     */
    private fun startTimer(restart: Boolean = true) {
        if (restart) {
            isTimerRunning.value = true
            _timeLeftOfPage.value = TIME_PER_PAGE
        }
        val previousJob = timerJob
        previousJob?.cancel()
        timerJob =
            viewModelScope.launch(defaultDispatcher) {
                // Waits for the previous loop so a decrement still in flight cannot undo the reset.
                previousJob?.join()
                if (restart) _timeLeftOfPage.value = TIME_PER_PAGE
                if (!isTimerRunning.value) return@launch
                delay(STEP_SIZE)

                while (true) {
                    _timeLeftOfPage.value -= STEP_SIZE

                    // With the defaults, 233 ticks leave 10 ms and the 234th tick reaches -20 ms,
                    // so a page ends about 7.02 s after it starts.
                    if (_timeLeftOfPage.value <= Duration.ZERO) {
                        // Cleared before sending so the loop breaks right after; ticking starts
                        // again only through newPage or continueTimer.
                        isTimerRunning.value = false
                        transitionToNext()
                    }
                    if (!isTimerRunning.value) break

                    delay(STEP_SIZE)
                }
            }
    }

    private fun transitionToNext() {
        _uiCommands.trySend(
            OutcomeUiCommand.AnimateScroll(
                Direction.NEXT,
                triggeredByTimer = true,
            ),
        )
    }

    fun continueTimer() {
        isTimerRunning.value = true
        startTimer(false)
    }

    fun newPage() {
        startTimer()
    }

    fun pauseTimer() {
        isTimerRunning.value = false
        timerJob?.cancel()
    }

    fun tapLeft() {
        _uiCommands.trySend(OutcomeUiCommand.Scroll(Direction.PREVIOUS, triggeredByTimer = false))
    }

    fun tapRight() {
        _uiCommands.trySend(OutcomeUiCommand.Scroll(Direction.NEXT, triggeredByTimer = false))
    }

    fun trackPageChange(
        newPageIndex: Int,
        eventSource: EventSource,
    ) {
        // Indices 0 to 2 map to the three welcome steps; any other index is not tracked.
        val event =
            when (newPageIndex) {
                0 -> OnboardingStep.Welcome1(eventSource)
                1 -> OnboardingStep.Welcome2(eventSource)
                2 -> OnboardingStep.Welcome3(eventSource)
                else -> null
            }
        event?.let { trackingService.trackOnboarding(it) }
    }
}
