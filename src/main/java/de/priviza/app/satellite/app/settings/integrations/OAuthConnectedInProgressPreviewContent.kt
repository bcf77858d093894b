package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Preview content: connected integration with a sync in progress.
internal val oAuthConnectedInProgressPreviewContent: @Composable () -> Unit = {
    IntegrationDetailContent(uiState = OAuthIntegrationDetailUiState.Connected(remoteConnectedIntegration = RemoteConnectedIntegration(name = IntegrationName("GOOGLE"), id = "123", lastContactChangeAt = Clock.System.now(), syncState = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS), integrationConfiguration = createFakeIntegrationForPreview(), status = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS), onBackClick = {}, onConnectClick = {}, onDisconnectClick = {})
}
