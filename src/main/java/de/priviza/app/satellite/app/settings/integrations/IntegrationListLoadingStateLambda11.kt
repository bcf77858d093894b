/*
 * Renders one LoadingIntegrationItem as lazy-list item content, independent of any item index or
 * data.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationItem

/**
 * A LazyItemScope receiver makes it usable as LazyListScope.item content.
 */
internal val IntegrationListLoadingStateLambda11: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
}
