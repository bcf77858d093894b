/*
 * Lists the three sync states a connected integration can be in.
 */
package de.priviza.app.satellite.core.domain.integrations.model

enum class RemoteConnectedIntegrationSyncStatus {
    IN_PROGRESS,
    COMPLETE,
    FAILED,
}
