/*
 * Schedules contact sync work per integration, either a full sync or a delta sync between a local
 * and a remote version timestamp.
 */
package de.priviza.app.satellite.work

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import kotlinx.datetime.Instant

interface WorkManager {
  suspend fun runFullContactSync(integrationName: IntegrationName)
  suspend fun runDeltaContactSync(
    integrationName: IntegrationName,
    localVersionTimestamp: Instant?,
    remoteVersionTimestamp: Instant,
  )
}
