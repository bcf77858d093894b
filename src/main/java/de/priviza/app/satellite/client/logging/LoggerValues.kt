/*
 * Holds shared constants for log tagging: logging class names to skip in stack traces and a
 * pattern for trailing anonymous-class suffixes.
 */
package de.priviza.app.satellite.client.logging

import de.priviza.app.satellite.util.SatelliteLogger
import java.util.regex.Pattern
import timber.log.Timber

object LoggerValues {

    val ignoredClassesInStacktrace: List<String> = listOf(
        Timber::class.java.name,
        Timber.Forest::class.java.name,
        Timber.Tree::class.java.name,
        Timber.DebugTree::class.java.name,
        SatelliteDebugTree::class.java.name,
        SatelliteLogger::class.java.name,
        TagUtils::class.java.name,
        FileLoggingTree::class.java.name
    )

    /**
     * Matches trailing "$" plus digit groups, such as "$1$2" at the end of "Foo$1$2", and is
     * compiled on first use.
     */
    val ANONYMOUS_CLASS by lazy { Pattern.compile("(\\$\\d+)+$") }
}
