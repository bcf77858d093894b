package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable

// Preview content: integration that is not connected yet.
internal val oAuthUnconnectedPreviewContent: @Composable () -> Unit = {
    IntegrationDetailContent(uiState = OAuthIntegrationDetailUiState.Unconnected(remoteConnectedIntegration = null, integrationConfiguration = createFakeIntegrationForPreview(), status = null), onBackClick = {}, onConnectClick = {}, onDisconnectClick = {})
}
