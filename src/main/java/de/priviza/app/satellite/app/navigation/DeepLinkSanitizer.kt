package de.priviza.app.satellite.app.navigation

import android.net.Uri

/**
 * Turns an app deep link into a navigation route.
 *
 * Only links with the app's own scheme are accepted; the scheme prefix is
 * stripped from the returned route.
 */
internal fun Uri?.sanitizeAppDeeplinkForNavigation(): String? {
    if (this == null) {
        return null
    }

    val validScheme = "satellite"

    // Returns null for any other scheme, including a URI with no scheme.
    if (scheme != validScheme) {
        return null
    }

    // Drops the "satellite://" prefix
    return toString().drop(12)
}
