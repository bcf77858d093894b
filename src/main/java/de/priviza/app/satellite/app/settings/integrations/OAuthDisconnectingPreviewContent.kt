package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Preview content: integration that is being disconnected.
internal val oAuthDisconnectingPreviewContent: @Composable () -> Unit = {
    IntegrationDetailContent(uiState = OAuthIntegrationDetailUiState.Disconnecting(remoteConnectedIntegration = RemoteConnectedIntegration(name = IntegrationName("GOOGLE"), id = "123", lastContactChangeAt = Clock.System.now(), syncState = RemoteConnectedIntegrationSyncStatus.COMPLETE), integrationConfiguration = createFakeIntegrationForPreview(), status = RemoteConnectedIntegrationSyncStatus.COMPLETE), onBackClick = {}, onConnectClick = {}, onDisconnectClick = {})
}
