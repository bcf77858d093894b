/*
 * Enumerates cache areas with their subdirectory names; @Keep preserves it through shrinking.
 */
package de.priviza.app.satellite.repository

import androidx.annotation.Keep

@Keep
enum class CacheDirectory(val subDirectory: String) {
    ANNOUNCEMENT("announcements")
}
