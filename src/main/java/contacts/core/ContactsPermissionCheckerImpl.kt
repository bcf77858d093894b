/*
 * Reports contacts permission by checking only READ_CONTACTS, through the hasPermission extension
 * on the held context.
 */
package contacts.core

import android.Manifest
import android.content.Context

internal class ContactsPermissionCheckerImpl(private val context: Context) :
    ContactsPermissionChecker {

    override fun hasPermission(): Boolean {
        return context.hasPermission(Manifest.permission.READ_CONTACTS)
    }
}
