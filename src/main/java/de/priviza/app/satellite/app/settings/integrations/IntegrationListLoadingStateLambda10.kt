/*
 * Lazy-list item content that renders a single LoadingIntegrationItem and reads nothing from its
 * scope.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationItem

/**
 * The receiver type lets it be passed directly to LazyListScope.item.
 */
internal val IntegrationListLoadingStateLambda10: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
}
