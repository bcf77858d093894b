package contacts.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Returns a [ContactsPermissionChecker].
 */
fun getPermissionChecker(context: Context): ContactsPermissionChecker =
    ContactsPermissionCheckerImpl(context.applicationContext)

/**
 * Checks if this app has been granted the given [permission].
 *
 * @param permission desired permission to be checked
 */
fun Context.hasPermission(permission: String): Boolean {
    // Checks this process's own pid and uid, whichever component calls.
    return checkPermission(permission, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
}
