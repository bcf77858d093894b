/*
 * One-off UI command type whose sole member requests the connect-failure snackbar.
 */
package de.priviza.app.satellite.app.settings.integrations

sealed interface ApiKeyIntegrationDetailUiCommand {
    data object DisplayConnectFailedSnackbar : ApiKeyIntegrationDetailUiCommand
}
