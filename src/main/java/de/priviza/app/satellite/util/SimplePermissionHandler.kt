package de.priviza.app.satellite.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for one runtime permission at a time and reports each answer to [callback]. The activity
 * forwards its onRequestPermissionsResult here; answers to other requests are ignored.
 */
class SimplePermissionHandler(private val callback: Callback) {

    interface Callback {
        fun onPermissionResult(permission: String, granted: Boolean)
    }

    /**
     * A permission that is already granted is reported at once, without asking again.
     */
    fun requestPermission(activity: Activity, permission: String) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(permission, true)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { index, permission ->
            callback.onPermissionResult(
                permission,
                grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED,
            )
        }
    }

    private companion object {
        const val REQUEST_CODE = 4711
    }
}
