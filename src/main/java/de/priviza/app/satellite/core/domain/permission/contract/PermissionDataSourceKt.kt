/*
 * Helpers that reduce several permission states to one verdict and test single states.
 */
package de.priviza.app.satellite.core.domain.permission.contract

/**
 * Denied wins over Unknown, which wins over Granted; null and NotApplicable are ignored, so an
 * empty array or [NotApplicable, null] yields Granted.
 */
fun Array<out PermissionState?>.combineToLeastPermissive(): PermissionState =
    if (this.any { it == PermissionState.Denied }) {
        PermissionState.Denied
    } else if (this.any { it == PermissionState.Unknown }) {
        PermissionState.Unknown
    } else {
        PermissionState.Granted
    }

fun PermissionState?.isGranted() = this == PermissionState.Granted

/**
 * Null counts as applicable, because only NotApplicable is excluded.
 */
fun PermissionState?.isApplicable() = this != PermissionState.NotApplicable
