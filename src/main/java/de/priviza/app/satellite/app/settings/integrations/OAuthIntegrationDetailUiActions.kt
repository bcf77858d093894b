package de.priviza.app.satellite.app.settings.integrations

/**
 * Groups the action objects emitted from the integration detail screen.
 */
interface OAuthIntegrationDetailUiActions {

    /**
     * Emitted when the user clicks on the connect button
     */
    data object ConnectIntegrationClicked

    /**
     * Emitted when the user clicks on the disconnect button
     */
    data object DisconnectIntegrationClicked
}
