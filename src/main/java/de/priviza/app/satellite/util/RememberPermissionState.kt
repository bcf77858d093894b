/*
 * Bridges domain Permission values to the Compose runtime permission request. A
 * PermissionDataSource stores the outcome of each system dialog and supplies cached states before
 * the app asks again. rememberMultiplePermissions maps permissions to manifest names and registers
 * a launcher whose results update the data source and reach the caller's callback. It returns a
 * SatellitePermission whose launch either answers from the cached combined state or opens the
 * dialog. rememberPermission narrows this to one permission and a single Boolean.
 */
package de.priviza.app.satellite.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.domain.permission.contract.combineToLeastPermissive
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.core.domain.permission.model.manifest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import org.koin.compose.koinInject

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberMultiplePermissions(
    permissions: ImmutableList<Permission>,
    onPermissionsResult: (Map<String, Boolean>, Boolean) -> Unit = { _, _ -> }
): SatellitePermission {
    val permissionDataSource: PermissionDataSource = koinInject()
    val permissionsWithManifest = permissions.mapNotNull { it.manifest }

    // With no manifest names there is nothing to request, so the callback gets an empty map and
    // false, and the returned launch does nothing.
    if (permissionsWithManifest.isEmpty()) {
        val emptyResult = permissionsWithManifest.associateWith { false }
        onPermissionsResult(emptyResult, false)
        return object : SatellitePermission {
            override suspend fun launchPermissionRequest() {
            }
        }
    }

    val activityResultLauncherState = rememberMultiplePermissionsState(
        permissions = permissionsWithManifest,
        onPermissionsResult = { result ->
            for (entry in result.entries) {
                // Result keys that Permission.fromManifest does not recognise are not stored, but
                // the caller's callback still receives the full result map.
                Permission.fromManifest(entry.key)?.let { permission ->
                    val state = if (entry.value) PermissionState.Granted else PermissionState.Denied
                    permissionDataSource.updateState(permission, state)
                }
            }
            onPermissionsResult(result, false)
        }
    )

    // Remembered without keys, so the object keeps the permissions, callback and launcher captured
    // in the first composition.
    return remember {
        object : SatellitePermission {
            /**
             * The getters rebuild the flows on every access, so each launch reads the state stored
             * at that moment.
             */
            private val permissionStatusFlowMap
                get() = permissions.associateWith { permissionDataSource.getPermissionState(it) }

            // Least permissive state across all requested permissions
            val combinedStatus
                get() = combine(permissionStatusFlowMap.values) { it.combineToLeastPermissive() }

            override suspend fun launchPermissionRequest() {
                // Only the current combined value is taken. The dialog opens only while that value
                // is Unknown, and its answers arrive through the launcher callback above.
                when (combinedStatus.first()) {
                    PermissionState.Denied -> {
                        val result = permissions.associate { it.manifest.orEmpty() to false }
                        onPermissionsResult(result, false)
                    }

                    PermissionState.Unknown -> {
                        activityResultLauncherState.launchMultiplePermissionRequest()
                    }

                    PermissionState.Granted -> {
                        val result = permissions.associate { it.manifest.orEmpty() to true }
                        onPermissionsResult(result, true)
                    }

                    // No callback is made for this state.
                    PermissionState.NotApplicable -> {
                    }
                }
            }
        }
    }
}

@Composable
fun rememberPermission(
    permission: Permission,
    onPermissionsResult: (Boolean, Boolean) -> Unit = { _, _ -> }
): SatellitePermission {
    val permissions = persistentListOf(permission)
    return rememberMultiplePermissions(
        permissions = permissions,
        onPermissionsResult = { result, permanentlyDenied ->
            val permissionResult = result.values.firstOrNull() == true
            onPermissionsResult(permissionResult, permanentlyDenied)
        }
    )
}
