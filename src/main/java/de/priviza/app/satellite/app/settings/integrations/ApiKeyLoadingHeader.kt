/*
 * Draws a placeholder header for loading, combining two shared loading components with a name
 * placeholder from this package.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationIcon
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationStatusPill

/**
 * Loading header with icon, name and status pill placeholders, stacked and centred 4 dp apart
 * inside 40 dp padding.
 */
internal val apiKeyLoadingHeader: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(40.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Column stacks children in call order, so moving these calls reorders the placeholders
        // top to bottom.
        LoadingIntegrationIcon()

        // This is not imported, so it resolves from this package, unlike its two neighbours.
        LoadingIntegrationNameHeader()

        // As the last child it sits at the bottom; spacedBy adds gaps only between children.
        LoadingIntegrationStatusPill()
    }
}
