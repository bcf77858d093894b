package de.priviza.app.satellite.client.logging

import timber.log.Timber

class SatelliteDebugTree : Timber.DebugTree() {
    /**
     * Uses the same tag sanitizing as FileLoggingTree so console and file tags match.
     */
    override fun createStackElementTag(element: StackTraceElement): String? {
        return TagUtils.sanitizeClassNameFromStackElementTag(element)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // PJSIP logs keep their own tag, all other logs use the class tag
        // derived from the stack trace
        if (tag != "PJSIP") {
            super.log(priority, TagUtils.createClassTag(), message, t)
        } else {
            super.log(priority, tag, message, t)
        }
    }
}
