/*
 * Maps an integration's sync status to a colored status pill. In progress shows orange, complete
 * green and failed red, each with its own string resource, and a null status renders nothing.
 */
package de.priviza.app.satellite.core.ui.components.integrations

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus.COMPLETE
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus.FAILED
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus.IN_PROGRESS
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPill
import de.priviza.app.satellite.core.ui.components.statusPill.StatusPillType

@Composable
internal fun IntegrationStatusPill(
    status: RemoteConnectedIntegrationSyncStatus?,
) {
    // Each branch emits at most one pill, and the null branch emits none, so callers need no null
    // check of their own.
    when (status) {
        IN_PROGRESS -> StatusPill(StatusPillType.ORANGE, R.string.integration_status_pill_in_progress)
        // Only the complete pill gets 4 dp of top padding; the in-progress and failed pills have
        // none.
        COMPLETE -> StatusPill(StatusPillType.GREEN, R.string.integration_status_pill_complete, modifier = Modifier.padding(top = 4.dp))
        FAILED -> StatusPill(StatusPillType.RED, R.string.integration_status_pill_failed)
        null -> {} // no status pill
    }
}
