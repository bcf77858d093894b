/*
 * Models the states of a detail screen for an integration set up by two text values, as a sealed
 * hierarchy. Loading carries no data, and the other four states each implement Loaded, so callers
 * can read the configuration, sync status and both values without knowing which state is current.
 * Only Unconnected and Connected add per-field error flags. A when over this type must cover all
 * five states.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus

sealed interface ApiKeyIntegrationDetailUiState {

	data object Loading : ApiKeyIntegrationDetailUiState

	/**
	 * Loaded does not extend the outer interface, so each loaded state lists both supertypes, and
	 * a value typed only as Loaded needs a check before use as the outer type.
	 */
	sealed interface Loaded {
		val integrationConfiguration: IntegrationConfiguration
		val status: RemoteConnectedIntegrationSyncStatus?

		val firstConfigurationValue: String
		val secondConfigurationValue: String
	}

	data class Unconnected(
		val remoteConnectedIntegration: RemoteConnectedIntegration?,

		override val integrationConfiguration: IntegrationConfiguration,
		override val status: RemoteConnectedIntegrationSyncStatus?,

		override val firstConfigurationValue: String,
		override val secondConfigurationValue: String,

		val isFirstConfigurationValueError: Boolean,
		val isSecondConfigurationValueError: Boolean
	) : ApiKeyIntegrationDetailUiState, Loaded

	/**
	 * Has no error flags, so building this from Unconnected drops any flagged field.
	 */
	data class Connecting(
		val remoteConnectedIntegration: RemoteConnectedIntegration?,

		override val integrationConfiguration: IntegrationConfiguration,
		override val status: RemoteConnectedIntegrationSyncStatus?,

		override val firstConfigurationValue: String,
		override val secondConfigurationValue: String
	) : ApiKeyIntegrationDetailUiState, Loaded

	data class Disconnecting(
		val remoteConnectedIntegration: RemoteConnectedIntegration?,

		override val integrationConfiguration: IntegrationConfiguration,
		override val status: RemoteConnectedIntegrationSyncStatus?,

		override val firstConfigurationValue: String,
		override val secondConfigurationValue: String
	) : ApiKeyIntegrationDetailUiState, Loaded

	data class Connected(
		val remoteConnectedIntegration: RemoteConnectedIntegration?,

		override val integrationConfiguration: IntegrationConfiguration,
		override val status: RemoteConnectedIntegrationSyncStatus?,

		override val firstConfigurationValue: String,
		override val secondConfigurationValue: String,

		val isFirstConfigurationValueError: Boolean,
		val isSecondConfigurationValueError: Boolean
	) : ApiKeyIntegrationDetailUiState, Loaded
}
