package de.priviza.app.satellite.voip

import android.app.Service
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import timber.log.Timber

/**
 * A service whose work runs in order on one background thread, so the SIP stack is never driven
 * from the main thread.
 */
abstract class VoipBackgroundService : Service() {

    private lateinit var backgroundThread: HandlerThread
    private lateinit var backgroundHandler: Handler

    override fun onCreate() {
        super.onCreate()
        backgroundThread = HandlerThread("VoipBackgroundThread", Process.THREAD_PRIORITY_FOREGROUND).apply {
            start()
        }
        backgroundHandler = Handler(backgroundThread.looper)
    }

    /**
     * Queues the task behind the ones posted before it. A task that throws is logged, and the
     * tasks after it still run.
     */
    fun runInBackground(task: Runnable) {
        backgroundHandler.post {
            try {
                task.run()
            } catch (e: Exception) {
                Timber.e(e, "Error in background task of ${javaClass.simpleName}")
            }
        }
    }

    /**
     * quitSafely still runs the tasks already queued, such as the one a subclass posts in its
     * onDestroy before calling this.
     */
    override fun onDestroy() {
        backgroundThread.quitSafely()
        super.onDestroy()
    }
}
