/*
 * Draws a placeholder for the integrations list while data loads: a description header and an "all
 * integrations" section label, then a rounded, scrolling column of skeleton rows. It takes no data
 * besides the modifier, so it looks the same on every call.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.loading.LoadingIntegrationItem
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun IntegrationListLoadingState(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size or padding it sets wraps outside the 16dp
    // side padding added here.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.settings_integration_list_screen_description_header),
            color = Cozy.color.onSurface,
            style = Cozy.typo.bodyMedium,
        )
        // The 22dp top padding separates the label from the description, and the 8dp bottom
        // padding separates it from the list.
        Text(
            text = stringResource(R.string.settings_integration_list_screen_all_integrations_section_label),
            modifier = Modifier.padding(top = 22.dp, bottom = 8.dp),
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.labelMedium,
        )
        // The clip rounds the outer corners of the list as a whole, not each row. The 2dp spacing
        // leaves thin gaps between rows, and the 16dp bottom content padding lets the last row
        // scroll clear of the bottom edge.
        LazyColumn(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Ten identical placeholder rows, a fixed count that never depends on how many
            // integrations exist. Each row shows only the LoadingIntegrationItem placeholder.
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
            item {
                LoadingIntegrationItem()
            }
        }
    }
}
