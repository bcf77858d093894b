/*
 * Forwards app logs of INFO and above to Crashlytics as lines prefixed by a one-letter level and a
 * tag.
 */
package de.priviza.app.satellite.client.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Adds info and higher log lines to the next Crashlytics report; errors with a throwable are
 * recorded as non-fatal exceptions.
 */
class CrashlyticsTree(
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : Timber.Tree() {

    /**
     * Timber skips log() below INFO, so verbose and debug lines never reach Crashlytics.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.INFO

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Lines tagged PJSIP keep that tag; every other line gets the tag TagUtils derives, and
        // the given tag is ignored.
        val classTag = if (tag != "PJSIP") TagUtils.createClassTag() else tag
        firebaseCrashlytics.log("${priorityLetter(priority)}/$classTag: $message")
        // Warnings with a throwable are logged only as text; errors and above also record the
        // throwable.
        if (t != null && priority >= Log.ERROR) {
            firebaseCrashlytics.recordException(t)
        }
    }

    private fun priorityLetter(priority: Int): String =
        when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "A"
        }
}
