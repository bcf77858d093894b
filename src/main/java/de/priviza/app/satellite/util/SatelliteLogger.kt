/*
 * Implements the app's Logger by forwarding each call unchanged to Timber at the matching level.
 * Messages are format strings filled from args, and they are only output where a Timber tree is
 * planted.
 */
package de.priviza.app.satellite.util

import de.priviza.app.satellite.core.common.logging.Logger
import timber.log.Timber

/**
 * Holds no state, and each method passes its arguments straight through.
 */
internal class SatelliteLogger : Logger {
    override fun d(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    override fun e(message: String, vararg args: Any?) {
        Timber.e(message, *args)
    }

    override fun i(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    override fun v(message: String, vararg args: Any?) {
        Timber.v(message, *args)
    }

    override fun w(message: String, vararg args: Any?) {
        Timber.w(message, *args)
    }

    override fun wtf(message: String, vararg args: Any?) {
        Timber.wtf(message, *args)
    }

    override fun d(t: Throwable?, message: String, vararg args: Any?) {
        Timber.d(t, message, *args)
    }

    override fun e(t: Throwable?, message: String, vararg args: Any?) {
        Timber.e(t, message, *args)
    }

    override fun i(t: Throwable?, message: String, vararg args: Any?) {
        Timber.i(t, message, *args)
    }

    override fun w(t: Throwable?, message: String, vararg args: Any?) {
        Timber.w(t, message, *args)
    }

    /**
     * Logs only the throwable, with no message.
     */
    override fun e(t: Throwable?) {
        Timber.e(t)
    }
}
