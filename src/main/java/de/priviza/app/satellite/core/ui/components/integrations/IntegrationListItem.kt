/*
 * Renders one integration as a clickable list row. The leading slot loads the integration's logo
 * from a URL chosen by the system theme. The headline stacks the display name above
 * IntegrationStatusPill, which draws nothing when the sync status is null. A click anywhere on the
 * row passes the whole IntegrationConfiguration back to onIntegrationClick.
 */
package de.priviza.app.satellite.core.ui.components.integrations

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun IntegrationListItem(
    onIntegrationClick: (IntegrationConfiguration) -> Unit,
    integrationConfiguration: IntegrationConfiguration,
    remoteConnectedIntegrationSyncStatus: RemoteConnectedIntegrationSyncStatus?,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier,
        onClick = { onIntegrationClick(integrationConfiguration) },
        leadingContent = {
            val isDark = isSystemInDarkTheme()
            val logoUrl =
                if (isDark) {
                    // A dark system theme picks lightUrl and a light theme picks darkUrl. Swapping
                    // these branches swaps which logo each theme shows.
                    integrationConfiguration.logo.lightUrl
                } else {
                    integrationConfiguration.logo.darkUrl
                }
            AsyncImage(
                model = logoUrl.toString(),
                contentDescription = null,
                modifier = Modifier.Companion.size(40.dp),
            )
        },
        headlineContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Companion.CenterHorizontally,
            ) {
                // This name is the row's only readable label, because the logo has a null
                // contentDescription and accessibility services skip it.
                Text(
                    text = integrationConfiguration.displayName,
                    style = Cozy.typo.titleMedium,
                )

                // The status is passed through as given, so a null status yields no pill and the
                // column holds only the name.
                IntegrationStatusPill(remoteConnectedIntegrationSyncStatus)
            }
        },
    )
}
