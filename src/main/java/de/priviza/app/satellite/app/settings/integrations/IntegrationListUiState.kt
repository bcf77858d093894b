/*
 * Models the list as loaded, loading, or failed, with the failure carried as a string resource id.
 * Success keeps the full list private and exposes it only as two filtered views.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.annotation.StringRes
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationWithStatus

sealed interface IntegrationListUiState {

    data class Success(
        private val integrationsWithStatus: List<IntegrationConfigurationWithStatus>,
    ) : IntegrationListUiState {
        /**
         * Both getters filter again on every read and store nothing. Their conditions are
         * opposite, so each entry lands in exactly one list and keeps its input order.
         */
        val connectedIntegrationConfigurations: List<IntegrationConfigurationWithStatus>
            get() = integrationsWithStatus.filter { it.connectedIntegrationStatus != null }

        val otherIntegrationConfigurations: List<IntegrationConfigurationWithStatus>
            get() = integrationsWithStatus.filter { it.connectedIntegrationStatus == null }
    }

    data object Loading : IntegrationListUiState

    data class Error(@StringRes val errorMessageStringId: Int) : IntegrationListUiState
}
