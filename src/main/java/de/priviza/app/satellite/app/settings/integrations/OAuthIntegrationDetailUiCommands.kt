/*
 * Carries the authorisation address for the screen to open.
 */
package de.priviza.app.satellite.app.settings.integrations

import java.net.URI

sealed interface OAuthIntegrationDetailUiCommands {
    data class OpenAuthUri(val uri: URI) : OAuthIntegrationDetailUiCommands
}
