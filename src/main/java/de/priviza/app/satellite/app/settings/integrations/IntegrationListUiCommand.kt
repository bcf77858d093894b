/*
 * Two commands, each carrying the IntegrationConfiguration it targets: open that integration's
 * landing page URL, or navigate to its details.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration

sealed interface IntegrationListUiCommand {
    data class OpenLandingPageUrl(
        val integrationConfiguration: IntegrationConfiguration,
    ) : IntegrationListUiCommand

    data class NavigateToIntegrationDetails(
        val integrationConfiguration: IntegrationConfiguration,
    ) : IntegrationListUiCommand
}
