package de.priviza.app.satellite.app.ui.helper

import kotlinx.datetime.Clock

internal class EventProcessorImpl : EventProcessor {
    private var lastEventTimeMs: Long = 0

    override fun processEvent(event: () -> Unit) {
        // Runs the event only if at least 1000 ms have passed since the previous call. The
        // timestamp is updated even on a skip, so taps at 0, 600 and 1200 ms run only the first
        // one: each later tap is 600 ms after the one before it.
        if (now - lastEventTimeMs >= 1000L) {
            event()
        }
        lastEventTimeMs = now
    }

    private val now: Long
        get() = Clock.System.now().toEpochMilliseconds()
}
