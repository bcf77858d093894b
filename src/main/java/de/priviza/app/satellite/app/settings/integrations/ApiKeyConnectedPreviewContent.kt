package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.datetime.Clock

// Connected state built from sample data, with no-op callbacks.
internal val apiKeyConnectedPreviewContent: @Composable () -> Unit = {
    ApiKeyIntegrationDetailContent(
        state = ApiKeyIntegrationDetailUiState.Connected(
            remoteConnectedIntegration = RemoteConnectedIntegration(
                name = IntegrationName(
                    "GOOGLE",
                ),
                id = "123",
                lastContactChangeAt = Clock.System.now(),
                syncState = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
            ),
            integrationConfiguration = sampleIntegrationConfiguration,
            status = RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
            firstConfigurationValue = "",
            secondConfigurationValue = "",
            isFirstConfigurationValueError = false,
            isSecondConfigurationValueError = false,
        ),
        onBackClick = { },
        onConnectClick = { },
        onDisconnectClick = { },
    )
}
