package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Connected state built from sample data, with no-op callbacks.
internal val ApiKeyIntegrationDetailScreenLambda3: @Composable () -> Unit = {
    ApiKeyIntegrationDetailContent(
        state = ApiKeyIntegrationDetailUiState.Connected(
            integration = RemoteConnectedIntegration(
                name = IntegrationName(
                    "GOOGLE",
                ),
                displayName = "123",
                connectedSince = Clock.System.now(),
                syncStatus = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
            ),
            configuration = getSampleIntegrationConfiguration(),
            syncStatus = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
            additionalInformation = ",",
            upgradeLabel = "",
            showDisconnectDialog = false,
            reloadConfiguration = false,
        ),
        onClickConfirmDisconnect = { },
        onClickNavigateBack = { },
        onClickDisconnect = { },
        onConfigurationSaved = { },
        onClickUpgrade = { },
        onClickIntercomArticle = { },
    )
}
