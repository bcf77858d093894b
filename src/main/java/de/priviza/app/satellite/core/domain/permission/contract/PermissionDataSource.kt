/*
 * Declares per-permission observable state as state flows, with a nullable boolean view, a
 * suspending recheck of all permissions and direct state updates.
 */
package de.priviza.app.satellite.core.domain.permission.contract

import de.priviza.app.satellite.core.domain.permission.model.Permission
import kotlinx.coroutines.flow.StateFlow

interface PermissionDataSource {
    fun getPermissionState(permission: Permission): StateFlow<PermissionState>

    fun getPermission(permission: Permission): StateFlow<Boolean?>

    suspend fun recheckPermissions()

    fun updateState(
        permission: Permission,
        newState: PermissionState,
    )
}
