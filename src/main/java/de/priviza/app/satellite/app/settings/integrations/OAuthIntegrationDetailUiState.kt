/*
 * Describes the states of an OAuth integration detail screen: Loading before any data arrives,
 * then three loaded variants that each carry the integration configuration, an optional sync
 * status and an optional remote connected integration.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus

sealed interface OAuthIntegrationDetailUiState {
    data object Loading : OAuthIntegrationDetailUiState

    /**
     * Loaded does not extend OAuthIntegrationDetailUiState, so a when over the sealed state must
     * still list each data class; Loaded only lets callers read the shared configuration and
     * status without checking which variant they hold.
     */
    sealed interface Loaded {
        val integrationConfiguration: IntegrationConfiguration
        val status: RemoteConnectedIntegrationSyncStatus?
    }

    data class Disconnecting(
        val remoteConnectedIntegration: RemoteConnectedIntegration?,
        override val integrationConfiguration: IntegrationConfiguration,
        override val status: RemoteConnectedIntegrationSyncStatus?,
    ) : OAuthIntegrationDetailUiState, Loaded

    /**
     * Connected, Disconnecting and Unconnected have the same three fields and differ only by type,
     * so the variant alone tells the screen which of them applies.
     */
    data class Connected(
        val remoteConnectedIntegration: RemoteConnectedIntegration?,
        override val integrationConfiguration: IntegrationConfiguration,
        override val status: RemoteConnectedIntegrationSyncStatus?,
    ) : OAuthIntegrationDetailUiState, Loaded

    data class Unconnected(
        val remoteConnectedIntegration: RemoteConnectedIntegration?,
        override val integrationConfiguration: IntegrationConfiguration,
        override val status: RemoteConnectedIntegrationSyncStatus?,
    ) : OAuthIntegrationDetailUiState, Loaded
}
