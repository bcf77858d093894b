package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable

internal class ComposableSingletonsOAuthIntegrationDetailScreenKt7 {
    /**
     * Holds the Loading-state detail content with a null second argument and all four callbacks as
     * no-ops.
     */
    val lambda7: Unit
        @Composable
        get() {
            IntegrationDetailContent(OAuthIntegrationDetailUiState.Loading, null, { }, { }, { }, { })
        }
}
