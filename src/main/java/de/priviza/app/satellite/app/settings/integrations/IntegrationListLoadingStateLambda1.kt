/*
 * Draws one LoadingIntegrationItem as lazy-list item content, taking no item data.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationItem

/**
 * Its LazyItemScope receiver matches the content parameter of LazyListScope.item.
 */
internal val IntegrationListLoadingStateLambda1: @Composable LazyItemScope.() -> Unit = {
    LoadingIntegrationItem()
}
