package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Preview content: connected integration with a sync in progress.
internal val OAuthIntegrationDetailScreenLambda2: @Composable () -> Unit = {
    IntegrationDetailContent(uiState = OAuthIntegrationDetailUiState.Connected(integration = RemoteConnectedIntegration(remoteName = IntegrationName(name = "GOOGLE"), remoteActor = "123", latestSyncDate = Clock.System.now(), syncStatus = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS, error = null), integrationDefinition = createFakeIntegrationForPreview(), syncStatus = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS), onBackAction = {}, onTriggerSetupAction = {}, onTriggerRevokeAction = {}, onFullReSyncAction = { })
}
