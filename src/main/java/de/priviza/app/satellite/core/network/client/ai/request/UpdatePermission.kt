/*
 * Wraps a list of PermissionChange entries as a serializable request body. Equality and hashing
 * delegate to the list, so entry order and duplicates count.
 */
package de.priviza.app.satellite.core.network.client.ai.request

import kotlinx.serialization.Serializable

@Serializable
class UpdatePermission(
    private val permissions: List<PermissionChange> = emptyList(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdatePermission) return false

        // List equality checks size, then each position in order using PermissionChange.equals, so
        // the same changes in another order are not equal.
        if (permissions != other.permissions) return false

        return true
    }

    override fun hashCode(): Int {
        return permissions.hashCode()
    }

    override fun toString(): String {
        return "UpdatePermission(permissions=$permissions)"
    }
}
