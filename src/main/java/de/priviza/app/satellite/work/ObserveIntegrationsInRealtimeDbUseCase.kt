/*
 * Watches the remote list of connected integrations and, on each emission, keeps local contact
 * data in step with it through WorkManager. Each emission first deletes the local integration
 * states whose name no longer appears remotely. It then drops integrations whose sync status is
 * not COMPLETE. For the rest, it compares the remote lastContactChangeAt with the stored one to
 * choose a full sync, a delta sync or no sync. All work runs on the application scope with the IO
 * dispatcher.
 */
package de.priviza.app.satellite.work

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This use case listens to changes of the realtime DB representation of integrations.
 * If there are changes, analyze and start sync worker to update local contacts if necessary.
 */
class ObserveIntegrationsInRealtimeDbUseCase(
  private val applicationScope: CoroutineScope,
  private val remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
  private val localIntegrationStateDataSource: LocalIntegrationStateDataSource,
  private val workManager: WorkManager,
  private val ioDispatcher: CoroutineDispatcher,
  private val logger: Logger,
) {
  /**
   * Cancelling the returned Job stops the collection. Calling observe again launches a second,
   * independent collector on the same flow.
   */
  fun observe(): Job =
    applicationScope.launch(ioDispatcher) {
      remoteConnectedIntegrationDataSource.getIntegrations().collect { connectedIntegrations ->
        logger.i("${ObserveIntegrationsInRealtimeDbUseCase::class.simpleName}: observe connected integrations: $connectedIntegrations")

        // Removal runs before the partition and matches by name. Integrations that are connected
        // but not yet COMPLETE therefore keep their local state.
        removeDisconnectedIntegrations(connectedIntegrations = connectedIntegrations)

        // For example, remote {A: COMPLETE, B: anything else} gives completed [A] and notCompleted
        // [B]. B is only logged and is not synced.
        val (completedIntegrations, notCompletedIntegrations) =
          connectedIntegrations.partition { it.syncState == RemoteConnectedIntegrationSyncStatus.COMPLETE }

        logger.i("Skipping fetch and save of not completed integrations: $notCompletedIntegrations")
        // partition returns lists, so the result is turned back into a set to match the
        // fetchAndSave parameter.
        fetchAndSave(completedIntegrations.toSet())
      }
    }

  /**
   * If connectedIntegrations is empty, every local state is deleted. If nothing is disconnected,
   * deleteIntegrations is still called, with an empty set.
   */
  private suspend fun removeDisconnectedIntegrations(connectedIntegrations: Set<RemoteConnectedIntegration>) {
    val localIntegrationStates = localIntegrationStateDataSource.getAll()
    val disconnectedIntegrations =
      localIntegrationStates.filter { localIntegration ->
        connectedIntegrations.none { it.name == localIntegration.name }
      }

    logger.i("Delete local integrations because they were disconnected: ${disconnectedIntegrations.map { it.name }}")

    localIntegrationStateDataSource.deleteIntegrations(
      disconnectedIntegrations.map {
        it.id
      }.toSet(),
    )
  }

  /**
   * The decision is made per integration, in order. With local null, a full sync runs. With local
   * 10:00 and remote 10:05, a delta sync runs from 10:00 to 10:05. With equal times, the sync is
   * skipped with a log. With local 10:05 and remote 10:00, no branch matches and nothing happens.
   */
  private suspend fun fetchAndSave(connectedIntegrations: Set<RemoteConnectedIntegration>) {
    connectedIntegrations.forEach {
      val integrationName = it.name
      val remoteVersionTimestamp = it.lastContactChangeAt

      val localIntegrationState = localIntegrationStateDataSource.getIntegrationSyncStateByName(integrationName)
      logger.d("${ObserveIntegrationsInRealtimeDbUseCase::class.java.simpleName}: integration $integrationName local state: $localIntegrationState")
      val localVersionTimestamp = localIntegrationState?.lastContactChangeAt
      logger.d("${ObserveIntegrationsInRealtimeDbUseCase::class.java.simpleName}: integration $integrationName localVersionTimestamp: $localVersionTimestamp")
      // A null value covers two cases, no stored state for this name and a stored state without a
      // timestamp. Both lead to a full sync.
      if (localVersionTimestamp == null) {
        logger.i("${ObserveIntegrationsInRealtimeDbUseCase::class.java.simpleName}: integration ${integrationName.value} not found in local db running full sync")
        workManager.runFullContactSync(integrationName = integrationName)
      } else if (localVersionTimestamp < remoteVersionTimestamp) {
        logger.i("${ObserveIntegrationsInRealtimeDbUseCase::class.java.simpleName}: remoteVersionTimestamp is newer than localVersionTimestamp, running delta sync for integration ${integrationName.value}")
        workManager.runDeltaContactSync(
          integrationName = integrationName,
          localVersionTimestamp = localVersionTimestamp,
          remoteVersionTimestamp = remoteVersionTimestamp,
        )
      } else if (localVersionTimestamp == remoteVersionTimestamp) {
        logger.i("${ObserveIntegrationsInRealtimeDbUseCase::class.java.simpleName}: remoteVersionTimestamp is equal to localVersionTimestamp, skipping sync for integration ${integrationName.value}")
      }
    }
  }
}
