/*
 * Exposes the known integration configurations as flows, emitting either a nullable configuration
 * for one name or the whole set.
 */
package de.priviza.app.satellite.core.domain.integrations.contract

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import kotlinx.coroutines.flow.Flow

interface AvailableIntegrationsDataSource {
    fun getIntegration(integrationName: IntegrationName): Flow<IntegrationConfiguration?>

    fun getIntegrations(): Flow<Set<IntegrationConfiguration>>
}
