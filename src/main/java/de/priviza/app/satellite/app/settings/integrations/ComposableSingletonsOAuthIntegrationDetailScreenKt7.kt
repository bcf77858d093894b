package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ComposableSingletonsOAuthIntegrationDetailScreenKt7 {
    /**
     * Holds the Loading-state detail content with the default modifier and all four callbacks as
     * no-ops.
     */
    val loadingPreviewContent: Unit
        @Composable
        get() {
            IntegrationDetailContent(OAuthIntegrationDetailUiState.Loading, Modifier, { }, { }, { }, { })
        }
}
