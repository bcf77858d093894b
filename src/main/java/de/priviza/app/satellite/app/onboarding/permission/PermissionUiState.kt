/*
 * Holds the permission screen's state; by default every permission is Unknown and all three flags
 * are false, so a fresh instance shows no result, no loading and no error.
 */
package de.priviza.app.satellite.app.onboarding.permission

import de.priviza.app.satellite.core.domain.permission.contract.PermissionState

data class PermissionUiState(
    val phonePermissionState: PermissionState = PermissionState.Unknown,
    val microphonePermissionState: PermissionState = PermissionState.Unknown,
    val notificationPermissionState: PermissionState = PermissionState.Unknown,
    val isAllPermissionValid: Boolean = false,
    val isLoading: Boolean = false,
    val error: Boolean = false,
)
