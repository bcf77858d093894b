package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Preview content: integration that is being disconnected.
internal val OAuthIntegrationDetailScreenLambda6: @Composable () -> Unit = {
    IntegrationDetailContent(uiState = OAuthIntegrationDetailUiState.Disconnecting(integration = RemoteConnectedIntegration(remoteName = IntegrationName(name = "GOOGLE"), remoteActor = "123", latestSyncDate = Clock.System.now(), syncStatus = RemoteConnectedIntegrationSyncStatus.COMPLETE, error = null), integrationDefinition = createFakeIntegrationForPreview(), syncStatus = RemoteConnectedIntegrationSyncStatus.COMPLETE), onBackAction = {}, onTriggerSetupAction = {}, onTriggerRevokeAction = {}, onFullReSyncAction = { })
}
