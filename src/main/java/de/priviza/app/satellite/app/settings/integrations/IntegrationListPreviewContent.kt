/*
 * Builds four sample integrations and renders them through IntegrationListContent in its Success
 * state, so the list can be shown with a fixed set of rows and no loaded data. The four entries
 * share the same logo, flags, links, channel name override and configuration value, and differ
 * only in internal name, display name and sync status. Their statuses are COMPLETE, IN_PROGRESS,
 * FAILED and null, in that order, so the rows cover three sync statuses plus one entry with no
 * status. The last entry also carries a long display name, letting the row's text wrapping be
 * checked.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.runtime.Composable
import text.ChannelNameOverride
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValue
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationWithStatus
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationLogo
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import java.net.URI

/**
 * The three empty lambdas passed first to IntegrationListContent do nothing, so any callback the
 * list fires here has no effect. The IntegrationConfiguration arguments are positional, so their
 * order must follow the constructor's parameters; adding, removing or reordering a parameter there
 * means editing all four entries alike. Success receives the entries in the order they are
 * declared above.
 */
internal val integrationListPreviewContent: @Composable () -> Unit = {
    val googleIntegration =
        IntegrationConfigurationWithStatus(
            IntegrationConfiguration(
                IntegrationName("GOOGLE"),
                "Google",
                IntegrationLogo(URI("https://www.google.com/"), URI("https://www.google.com/")),
                true,
                false,
                true,
                true,
                true,
                URI("https://www.google.com/"),
                URI(""),
                ChannelNameOverride.Computed("https://www.google.com/"),
                listOf(IntegrationConfigurationValue("key")),
            ),
            RemoteConnectedIntegrationSyncStatus.COMPLETE,
        )
    val privizaIntegration =
        IntegrationConfigurationWithStatus(
            IntegrationConfiguration(
                IntegrationName("EXAMPLETEL"),
                "exampletel",
                IntegrationLogo(URI("https://www.google.com/"), URI("https://www.google.com/")),
                true,
                false,
                true,
                true,
                true,
                URI("https://www.google.com/"),
                URI(""),
                ChannelNameOverride.Computed("https://www.google.com/"),
                listOf(IntegrationConfigurationValue("key")),
            ),
            RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
        )
    val redditCRM =
        IntegrationConfigurationWithStatus(
            IntegrationConfiguration(
                IntegrationName("REDDIT"),
                "Unpopular CRM",
                IntegrationLogo(URI("https://www.google.com/"), URI("https://www.google.com/")),
                true,
                false,
                true,
                true,
                true,
                URI("https://www.google.com/"),
                URI(""),
                ChannelNameOverride.Computed("https://www.google.com/"),
                listOf(IntegrationConfigurationValue("key")),
            ),
            RemoteConnectedIntegrationSyncStatus.FAILED,
        )
    val notConnectedCRM =
        IntegrationConfigurationWithStatus(
            IntegrationConfiguration(
                IntegrationName("Not-yet-connected CRM"),
                "Not Connected Yet CRM With A Long Name that spans two lines",
                IntegrationLogo(URI("https://www.google.com/"), URI("https://www.google.com/")),
                true,
                false,
                true,
                true,
                true,
                URI("https://www.google.com/"),
                URI(""),
                ChannelNameOverride.Computed("https://www.google.com/"),
                listOf(IntegrationConfigurationValue("key")),
            ),
            null,
        )
    IntegrationListContent(
        {},
        {},
        {},
        IntegrationListUiState.Success(
            listOf(
                googleIntegration,
                privizaIntegration,
                redditCRM,
                notConnectedCRM,
            ),
        ),
    )
}
