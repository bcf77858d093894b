/*
 * Forwards Timber logs to a Datadog logger tagged android:timber, and masks digit runs in PJSIP
 * messages.
 */
package de.priviza.app.satellite.client.logging

import android.util.Log
import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogAnonymousTree(private val logger: Logger) : Timber.Tree() {
    init {
        logger.addTag("android:timber")
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (tag == "PJSIP") {
            // PJSIP entries at INFO or lower are dropped.
            if (priority <= Log.INFO) return

            @Suppress("RegExpRedundantEscape")
            val phonePattern = "\\+?\\d{4,16}".toRegex()
            // Each run of 4 to 16 digits, with an optional leading plus, becomes ten x's, so "call
            // 12345" is sent as "call xxxxxxxxxx".
            val result = message.replace(phonePattern, "xxxxxxxxxx")
            logger.log(priority, result, t)
        } else {
            logger.log(priority, message, t)
        }
    }
}
