/*
 * Removes the stored sync state of an integration, looked up by its name, after a full contact
 * sync fails. If no state is stored for that name, nothing is deleted.
 */
package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName

class FullContactSyncFailureUseCase(
    private val localIntegrationStateDataSource: LocalIntegrationStateDataSource,
) {
    suspend fun handleFailure(integrationName: IntegrationName) {
        val integrationSyncState =
            localIntegrationStateDataSource.getIntegrationSyncStateByName(integrationName)
                ?: return

        // The record is deleted by the numeric id of the sync state found above.
        localIntegrationStateDataSource.deleteIntegration(integrationSyncState.id.value)
    }
}
