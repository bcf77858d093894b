package de.priviza.app.satellite.core.firebase.common

import android.app.Activity

/**
 * Holds the activity that is set last; the activity sets and clears itself.
 */
class ActivityHolderImpl : ActivityHolder {
    override var activity: Activity? = null
}
