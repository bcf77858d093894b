/*
 * Runs work again and again on a Handler, waiting the delay before each run, until cancel is
 * called. A generation counter makes loops started before a cancel stop at their next tick, even
 * if a new loop has reset the flags since.
 */
package de.priviza.app.satellite.ui

import android.os.Handler
import android.os.Looper

import pelveza.postDelayed

import kotlin.time.Duration

@Deprecated("Use coroutines instead")
class RepeatHelper {
    
    var isCanceledAfterNextRun = false
        private set
    var isCanceled = true
        private set

    /**
     * Each cancel increments this. A loop captures the value when it starts and keeps running only
     * while the two match.
     */
    private var generation = 0

    fun cancel() {
        isCanceled = true
        generation++
    }
    
    fun repeatDelayed(delay: Duration, runOnMainThread: Boolean = false, work: () -> Unit): RepeatHelper {
        val handler = if (runOnMainThread) {
            Handler(Looper.getMainLooper())
        } else {
            // Uses the calling thread's looper, and falls back to the main looper when the thread
            // has none.
            Handler(Looper.myLooper() ?: Looper.getMainLooper())
        }

        // Both flags are shared; calling this again resets them for every loop this helper
        // started since the last cancel.
        val runGeneration = generation
        isCanceled = false
        isCanceledAfterNextRun = false

        handler.postDelayed(delay, object : Runnable {
            override fun run() {
                if (!isCanceled && runGeneration == generation) {
                    if (!isCanceledAfterNextRun) {
                        // The next run is queued before work() runs, so the loop continues even if
                        // work throws. A cancel made inside work still stops the queued run,
                        // because the check happens when that run fires.
                        handler.postDelayed(delay, this)
                    }
                    work()
                }
            }
        })

        return this
    }
}
