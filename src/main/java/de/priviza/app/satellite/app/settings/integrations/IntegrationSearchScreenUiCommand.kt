/*
 * Lists the one-off actions the integration search screen asks its host to perform: open an
 * integration's landing page, go back to the list, or open an integration's detail screen. The two
 * classes carrying a configuration base equality, hashing and text only on that configuration, so
 * two commands of the same kind for equal configurations are interchangeable. The back command is
 * a singleton data object.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration

sealed interface IntegrationSearchScreenUiCommand {
    /**
     * Equality checks the exact class first, so a landing page command and a detail screen command
     * for the same configuration are never equal.
     */
    class OpenLandingPageUrl(
        val integrationConfiguration: IntegrationConfiguration,
    ) : IntegrationSearchScreenUiCommand {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenLandingPageUrl) return false

            if (integrationConfiguration != other.integrationConfiguration) return false

            return true
        }

        override fun hashCode(): Int {
            return integrationConfiguration.hashCode()
        }

        override fun toString(): String {
            return "OpenLandingPageUrl(integrationConfiguration=$integrationConfiguration)"
        }
    }

    data object NavigateBackToIntegrationListScreen :
        IntegrationSearchScreenUiCommand

    /**
     * Compares like OpenLandingPageUrl, by configuration alone.
     */
    class NavigateToIntegrationDetailScreen(
        val integrationConfiguration: IntegrationConfiguration,
    ) : IntegrationSearchScreenUiCommand {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToIntegrationDetailScreen) return false

            if (integrationConfiguration != other.integrationConfiguration) return false

            return true
        }

        override fun hashCode(): Int {
            return integrationConfiguration.hashCode()
        }

        override fun toString(): String {
            return "NavigateToIntegrationDetailScreen(integrationConfiguration=$integrationConfiguration)"
        }
    }
}
