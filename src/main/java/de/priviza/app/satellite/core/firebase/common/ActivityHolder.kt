package de.priviza.app.satellite.core.firebase.common

import android.app.Activity

interface ActivityHolder {
    /**
     * Mutable and nullable. FirebaseLogin.loginWithPriviza gives up when this is null.
     */
    var activity: Activity?
}
