/*
 * Lists for the Permissions section whether each call-related runtime permission is granted, keyed
 * by the permission's short name.
 */
package de.priviza.app.satellite.client.logging.appsummary

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionSummary(
    private val context: Context,
) : AppSummarySection {
    override val title: String = "Permissions"

    /**
     * Keys drop the package prefix, so android.permission.RECORD_AUDIO becomes RECORD_AUDIO: true;
     * the getter checks again on every read.
     */
    override val values: Map<String, String>
        get() = permissions.associate { permission ->
            permission.substringAfterLast('.') to
                (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED).toString()
        }

    private val permissions: List<String>
        get() = buildList {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.READ_CONTACTS)
            add(Manifest.permission.READ_PHONE_STATE)
            add(Manifest.permission.CALL_PHONE)
            add(Manifest.permission.MANAGE_OWN_CALLS)
            // POST_NOTIFICATIONS exists only from API 33, so it is left out on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
}
