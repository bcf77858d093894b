/*
 * Returns the intent's data URI only if its scheme or authority matches a fixed value; otherwise
 * null.
 */
package de.priviza.app.satellite.app.navigation

import android.content.Intent
import android.net.Uri

internal val Intent?.deeplinkUriOrNull: Uri?
    get() = if (this?.data?.scheme == "satellite") this.data
    else if (this?.data?.authority == "links.app.example") this.data
    else null
