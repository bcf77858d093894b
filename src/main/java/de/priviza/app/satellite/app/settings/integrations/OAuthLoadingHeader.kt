/*
 * Stacks three loading components, an integration icon, a name header and a status pill, in one
 * horizontally centered column.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationIcon
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationStatusPill

/**
 * Modifier.size fixes the column at 40dp wide and 40dp high, so all three children and the 4dp
 * gaps between them share that box.
 */
internal val oAuthLoadingHeader: @Composable () -> Unit = {
    Column(
        modifier = Modifier.size(40.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Call order sets the top-to-bottom order: icon, then name header, then status pill.
        LoadingIntegrationIcon()
        LoadingIntegrationNameHeader()
        LoadingIntegrationStatusPill()
    }
}
