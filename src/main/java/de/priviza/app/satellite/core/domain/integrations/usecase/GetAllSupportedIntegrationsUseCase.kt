/*
 * Narrows each emission of available integration configurations to those usable here, returned as
 * a set.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllSupportedIntegrationsUseCase(
    availableIntegrationsDataSource: AvailableIntegrationsDataSource,
) {

    /**
     * Every emission is filtered again, and an entry is kept only when all three flags hold: it is
     * not a test integration, it is satellite-enabled and it has contact streaming.
     */
    val integrations: Flow<Set<IntegrationConfiguration>> = availableIntegrationsDataSource
        .getIntegrations()
        .map { configurations ->
            configurations
                .filter { it.isNotTestIntegration && it.isSatelliteEnabled && it.hasContactStreaming }
                .toSet()
        }
}
