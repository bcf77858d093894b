/*
 * Builds the large top app bar for an integration's detail screen. The title row shows the
 * integration logo, its display name and, only when a sync status is known, a status pill. The
 * navigation slot holds a back icon that calls onBackClick. The caller's scroll behavior is handed
 * to SatelliteLargeTopAppBar unchanged.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.integrations.IntegrationStatusPill
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Large top bar for the integration detail, showing the integration logo, name, and status pill.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun IntegrationDetailTopBar(
    integrationConfiguration: IntegrationConfiguration,
    status: RemoteConnectedIntegrationSyncStatus?,
    onBackClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    // The title row is fixed at 40dp high, the same as the logo, and its children are spaced 4dp
    // apart.
    SatelliteLargeTopAppBar(
        title = {
            Row(
                modifier = Modifier.height(40.dp),
                horizontalArrangement =
                Arrangement.spacedBy(
                    4.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
                ) {
                // Light logo on a dark theme, dark logo otherwise.
                val logoUrl =
                    if (isSystemInDarkTheme()) {
                        // The choice follows the device's dark-mode setting as reported by
                        // isSystemInDarkTheme, so the logo switches when that setting changes and
                        // the bar recomposes.
                        integrationConfiguration.logo.lightUrl
                    } else {
                        integrationConfiguration.logo.darkUrl
                    }

                // Integration icon.
                AsyncImage(
                    model = logoUrl.toString(),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                )

                // Integration name.
                Text(
                    text = integrationConfiguration.displayName,
                    style = Cozy.typo.headlineMedium,
                )

                // Its status pill
                status?.let {
                    // The spacer is itself a row child, so it picks up the row's 4dp spacing on
                    // each side. The gap between name and pill is therefore 4 + 2 + 4 = 10dp.
                    Spacer(modifier = Modifier.width(2.dp))
                    // When status is null, neither the spacer nor the pill is emitted, so the row
                    // ends at the name.
                    IntegrationStatusPill(status = status)
                }
            }
        },
        navigationIcon = {
            BackIcon(onBackClick)
        },
        scrollBehavior = scrollBehavior,
    )
}
