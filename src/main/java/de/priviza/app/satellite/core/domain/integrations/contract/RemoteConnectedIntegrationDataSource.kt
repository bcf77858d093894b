/*
 * Exposes integrations connected on the remote side as flows: the set of all of them, one by name,
 * and one's sync status, with the single lookups typed nullable.
 */
package de.priviza.app.satellite.core.domain.integrations.contract

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.coroutines.flow.Flow

interface RemoteConnectedIntegrationDataSource {

    fun getIntegrationStatus(integrationName: IntegrationName): Flow<RemoteConnectedIntegrationSyncStatus?>

    fun getIntegrations(): Flow<Set<RemoteConnectedIntegration>>

    fun getIntegration(integrationName: IntegrationName): Flow<RemoteConnectedIntegration?>
}
