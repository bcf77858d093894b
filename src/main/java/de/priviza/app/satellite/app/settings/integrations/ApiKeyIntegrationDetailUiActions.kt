package de.priviza.app.satellite.app.settings.integrations

/**
 * Groups the action objects emitted from the API key integration detail screen.
 */
interface ApiKeyIntegrationDetailUiActions {

    /**
     * Emitted when the user clicks on the connect button
     */
    data object ConnectIntegrationClicked

    /**
     * Emitted when the user clicks on the disconnect button
     */
    data object DisconnectIntegrationClicked

    /**
     * Emitted when the user edits the first configuration value
     */
    data class FirstConfigurationValueChanged(val value: String)

    /**
     * Emitted when the user edits the second configuration value
     */
    data class SecondConfigurationValueChanged(val value: String)
}
