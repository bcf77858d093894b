package contacts.core

/**
 * Checks contacts permission.
 *
 * @see getPermissionChecker
 */
fun interface ContactsPermissionChecker {

    /**
     * Checks if this app has contacts permission.
     */
    fun hasPermission(): Boolean
}
