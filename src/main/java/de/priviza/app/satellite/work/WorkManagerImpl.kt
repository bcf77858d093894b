/*
 * Schedules both sync kinds on the androidx WorkManager. Each request is enqueued as unique work
 * named by the integration's name value. Full and delta syncs for one integration therefore share
 * one work chain, and the existing-work policy decides how a new request meets work already queued
 * under that name.
 */
package de.priviza.app.satellite.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import kotlinx.datetime.Instant

class WorkManagerImpl(
  private val context: Context,
  private val logger: Logger,
) : WorkManager {
  override suspend fun runDeltaContactSync(
    integrationName: IntegrationName,
    localVersionTimestamp: Instant?,
    remoteVersionTimestamp: Instant,
  ) {
    logger.d("${WorkManagerImpl::class.java.simpleName}: runDeltaContactSync called for integration $integrationName.")
    // APPEND_OR_REPLACE queues this delta after any pending or running work with the same name. If
    // that existing chain has failed or been cancelled, the new request replaces it.
    androidx.work.WorkManager.getInstance(context).enqueueUniqueWork(
      integrationName.value,
      ExistingWorkPolicy.APPEND_OR_REPLACE,
      DeltaContactSyncWorker.createWorkRequest(
        integrationName = integrationName,
        localVersionTimestamp = localVersionTimestamp,
        remoteVersionTimestamp = remoteVersionTimestamp,
      ),
    )
    logger.d("${WorkManagerImpl::class.java.simpleName}: runDeltaContactSync DeltaContactSyncWorker enqueued for integration $integrationName.")
  }

  override suspend fun runFullContactSync(integrationName: IntegrationName) {
    logger.d("${WorkManagerImpl::class.java.simpleName}: runFullContactSync called for integration $integrationName.")
    // REPLACE cancels any pending or running work under this name, including queued delta syncs,
    // so the full sync takes their place.
    androidx.work.WorkManager.getInstance(context).enqueueUniqueWork(
      integrationName.value,
      ExistingWorkPolicy.REPLACE,
      FullContactSyncWorker.createWorkRequest(integrationName = integrationName),
    )
    logger.d("${WorkManagerImpl::class.java.simpleName}: runFullContactSync FullContactSyncWorker enqueued for integration $integrationName.")
  }
}
