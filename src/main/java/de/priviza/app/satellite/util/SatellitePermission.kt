/*
 * The single suspend entry point that the permission helpers return for starting a request.
 */
package de.priviza.app.satellite.util

interface SatellitePermission {
    abstract suspend fun launchPermissionRequest()
}
