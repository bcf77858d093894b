package de.priviza.app.satellite.core.domain.integrations.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncStateId
import kotlinx.coroutines.flow.first

/**
 * Rebuilds the local copy of one integration's contacts from scratch. Returns false when no remote
 * integration is found or the fetch fails.
 */
class FullContactSyncUseCase(
    private val logger: Logger,
    private val fetchAllIntegrationContactsUseCase: FetchAllIntegrationContactsUseCase,
    private val remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val localIntegrationStateDataSource: LocalIntegrationStateDataSource,
    private val localIntegrationContactDataSource: LocalIntegrationContactDataSource
) {


    /**
     * @param integrationName name of integration
     * Returns true if fetching has been successful, false if not.
     */
    suspend fun sync(integrationName: IntegrationName): Boolean {
        // first() takes only the current remote value and does not wait for later updates.
        val remoteIntegration = remoteConnectedIntegrationDataSource
            .getIntegration(integrationName).first()

        // Without remote state there is nothing to fetch and no sync state to store, so nothing
        // local is changed.
        if (remoteIntegration == null) {
            logger.w("FullContactSyncUseCase: Could not find RemoteIntegrationState of integration ${integrationName}.")
            return false
        }

        logger.d("FullContactSyncUseCase: found RemoteIntegrationState of integration $integrationName: ${remoteIntegration}")


        // Looked up by the remote name, the same name later passed to the fetch.
        var localIntegrationSyncState =
            localIntegrationStateDataSource.getIntegrationSyncStateByName(remoteIntegration.name)
        logger.d("FullContactSyncUseCase: found LocalIntegrationSyncState of integration $integrationName: ${localIntegrationSyncState}.")

        val integrationId: IntegrationSyncStateId = if (localIntegrationSyncState == null) {

            // this integration hasn't been added to local database yet.
            // create new integration sync state entry in local database
            logger.d("FullContactSyncUseCase: Integration $integrationName does not exist in local database. Creating new integration.")
            val newIntegrationId = localIntegrationStateDataSource
                .insertIntegrationSyncState(remoteIntegration.name)

            logger.d("FullContactSyncUseCase: Integration $integrationName created in local database with id $newIntegrationId")

            IntegrationSyncStateId(newIntegrationId)
        } else {
            // this integration exists in local database. we are reloading

            // since we are reloading, we delete all contacts first
            // and set the sync state to a cleared say "null"
            logger.d("FullContactSyncUseCase: Integration $integrationName already exists in local database with id ${localIntegrationSyncState.id}. Deleting all contacts and setting sync state to null.")
            // Contacts are deleted before the fetch so fetched contacts don't sit beside stale
            // ones. If the fetch then fails, they stay deleted.
            localIntegrationContactDataSource
                .deleteAllContactsForIntegration(integrationId = localIntegrationSyncState.id.value)
            localIntegrationStateDataSource
                .clearSyncState(id = localIntegrationSyncState.id.value)
            logger.d("FullContactSyncUseCase: Integration $integrationName already exists in local database. Deleted all contacts and set sync state to null.")

            localIntegrationSyncState.id

        }

        logger.i("FullContactSyncUseCase: Prepared everything for fetching contacts of integration $integrationName.")

        // everything is prepared, now fetch the contacts, so store them in the local database
        val fetchedSuccessfully = fetchAllIntegrationContactsUseCase.fetch(
            integrationId = integrationId.value,
            name = remoteIntegration.name
        )

        logger.i("FullContactSyncUseCase: Contact fetching successful for integration $integrationName. All contacts stored in local database.")

        // On failure the sync state stays cleared or newly created, so no stored state marks
        // partial data as current.
        if (!fetchedSuccessfully) {
            return false
        }

        // everything has been fetched fine. all remote contacts have been copied in the local database
        // now we can set the local sync state to a new value, which was returned in the RemoteIntegrationState
        logger.d("FullContactSyncUseCase: Updating sync state of integration $integrationName with id $integrationId in local database to ${remoteIntegration.lastContactChangeAt}.")
        // Written only after a successful fetch, using the remote lastContactChangeAt that was
        // read at the start.
        localIntegrationStateDataSource.updateSyncState(
            id = integrationId.value,
            syncState = remoteIntegration.lastContactChangeAt,
        )
        logger.d("FullContactSyncUseCase: Updated sync state of integration $integrationName with id $integrationId in local database to ${remoteIntegration.lastContactChangeAt}.")


        // sync state updated, everything is finished
        return true
    }

}
