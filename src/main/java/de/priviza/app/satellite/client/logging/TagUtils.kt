/*
 * Derives a log tag from the call stack: the first frame whose class is not in
 * LoggerValues.ignoredClassesInStacktrace becomes its simple class name, with anonymous-class
 * parts removed, and any failure yields "Unknown".
 */
package de.priviza.app.satellite.client.logging

import android.os.Build

class TagUtils {

    companion object {
        private fun filterAppendixFromClassName(className: String): String {
            // E.g. "a.Foo$Companion$bar" becomes "a.Foo", so companion and lambda frames are
            // matched against the ignore list by their outer class.
            return className.substringBefore("\$Companion").substringBefore("\$invoke")
        }

        fun createClassTag(): String {
            return try {
                val stackTrace = Exception("").stackTrace

                // first throws when every frame is ignored, and the catch below turns that into
                // "Unknown".
                stackTrace.first {
                    !LoggerValues.ignoredClassesInStacktrace.contains(filterAppendixFromClassName(it.className))
                }.run {
                    sanitizeClassNameFromStackElementTag(this)
                }
            } catch (_: Exception) {
                "Unknown"
            }
        }

        fun sanitizeClassNameFromStackElementTag(element: StackTraceElement): String {
            var className = element.className.substringAfterLast('.')
            val matcher = LoggerValues.ANONYMOUS_CLASS.matcher(className)
            if (matcher.find()) {
                className = matcher.replaceAll("")
            }

            // Log tags are limited to 23 characters before API 26
            if (className.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                className = className.substring(0, 23)
            }
            return className
        }
    }
}
