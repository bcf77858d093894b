/*
 * Opens a URI in a Custom Tab. Any launch error, such as no browser being installed, is logged as
 * a warning and then swallowed.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import de.priviza.app.satellite.core.common.logging.Logger

fun openInWebBrowser(uri: Uri, context: Context, logger: Logger) {
    try {
        CustomTabsIntent.Builder().build().launchUrl(context, uri)
    } catch (e: Exception) {
        logger.w(e, "Failed to open uri in browser $uri")
    }
}
