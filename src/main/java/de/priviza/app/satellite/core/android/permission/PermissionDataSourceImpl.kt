package de.priviza.app.satellite.core.android.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.core.domain.permission.model.manifest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class PermissionDataSourceImpl(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : PermissionDataSource {

    // Store the flows in a map to ensure the same instance is used for each permission
    private val _permissions: MutableMap<Permission, MutableStateFlow<PermissionState>> = ConcurrentHashMap()

    // One shared scope and one granted flow per permission
    private val grantedScope = CoroutineScope(ioDispatcher)
    private val _granted: MutableMap<Permission, StateFlow<Boolean>> = ConcurrentHashMap()

    /**
     * Checks the permission state directly with the OS
     */
    private fun determinePermissionStateFromOs(permission: Permission): PermissionState {
        val manifestPermissionRequirement = permission.manifest
            ?: // If no manifest is specified, the permission is not applicable
            return PermissionState.NotApplicable


        val isPermissionGranted = ContextCompat.checkSelfPermission(
            context, manifestPermissionRequirement,
        ) == PackageManager.PERMISSION_GRANTED


        return if (isPermissionGranted) {
            PermissionState.Granted
        } else {
            // Denied needs an existing flow whose value is no longer Unknown. A non-granted
            // permission therefore stays Unknown across rechecks until updateState sets another
            // state.
            return if (_permissions[permission] != null && _permissions[permission]?.value != PermissionState.Unknown) {
                // If the permission was previously denied, we return 'denied' so the UI can adjust accordingly
                PermissionState.Denied
            } else {
                // First time the permission is checked, we return 'unknown' so the UI knows it has never set it before
                PermissionState.Unknown
            }
        }
    }

    /**
     * Gets a Flow of whether the specified permission is granted.
     */
    override fun getPermission(permission: Permission): StateFlow<Boolean> {
        // Each permission gets one shared eager collection. The flow reads true until the first mapped
        // state arrives, so an early true does not prove a grant.
        return _granted.computeIfAbsent(permission) {
            getPermissionState(permission).map { it == PermissionState.Granted }.stateIn(
                grantedScope, SharingStarted.Eagerly, true,
            )
        }
    }

    /**
     * Gets the state flow for the specified permission.
     * If the permission state is already being tracked, returns the existing flow.
     */
    override fun getPermissionState(permission: Permission): StateFlow<PermissionState> {
        // The factory runs while the key is still absent, so the first OS check yields only
        // Granted, Unknown or NotApplicable, never Denied.
        return _permissions.computeIfAbsent(permission) { MutableStateFlow(determinePermissionStateFromOs(permission)) }
    }

    override suspend fun recheckPermissions() {
        logger.i("PermissionDataSource: Refreshing permissions")
        withContext(ioDispatcher) {
            // Only permissions already tracked through getPermissionState or updateState are
            // refreshed; others are not checked here.
            _permissions.forEach { (permission, flow) ->
                flow.value = determinePermissionStateFromOs(permission)
            }
        }
    }

    override fun updateState(permission: Permission, newState: PermissionState) {
        val flow = _permissions.computeIfAbsent(permission) {
            MutableStateFlow(newState)
        }
        logger.i("PermissionDataSource: updated permission state to $newState")
        flow.value = newState
    }
}
