package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova

/**
 * CTA button of an integration:
 * - No sync status: "Connect" button, loading while [connecting]
 * - Sync in progress: loading "Connecting" button without click action
 * - Sync complete or failed: "Disconnect" button, loading while [disconnecting]
 */
@Composable
fun IntegrationCTAButton(
	status: RemoteConnectedIntegrationSyncStatus?,
	connecting: Boolean,
	disconnecting: Boolean,
	onConnectClick: () -> Unit,
	onDisconnectClick: () -> Unit,
) {
	// Only a change of status runs the transition; changes to connecting or disconnecting just
	// recompose the current button in place.
	AnimatedContent(
		targetState = status,
		label = "CTA Button",
	) { syncState ->
		val connectingButtonState = if (connecting) {
			ButtonState.LOADING
		} else {
			ButtonState.NORMAL
		}

		val disconnectingButtonState = if (disconnecting) {
			ButtonState.LOADING
		} else {
			ButtonState.CRITICAL
		}
		when (syncState) {
			null -> PrimaryButtonNova(
				text = stringResource(R.string.integration_detail_connect),
				onClick = onConnectClick,
				state = connectingButtonState,
			)

			// FAILED is grouped with COMPLETE, so after a failed sync the button offers Disconnect
			// rather than Connect.
			RemoteConnectedIntegrationSyncStatus.COMPLETE, RemoteConnectedIntegrationSyncStatus.FAILED -> PrimaryButtonNova(
				text = stringResource(R.string.integration_detail_disconnect),
				onClick = onDisconnectClick,
				state = disconnectingButtonState,
			)

			// IN_PROGRESS ignores both flags and is always shown as loading, whatever connecting
			// or disconnecting hold.
			RemoteConnectedIntegrationSyncStatus.IN_PROGRESS -> PrimaryButtonNova(
				text = stringResource(R.string.integration_detail_connecting),
				onClick = {
					// Intentionally empty -- the connecting button does nothing on click.
				},
				state = ButtonState.LOADING,
				secondaryText = stringResource(R.string.integration_detail_connecting),
			)
		}
	}
}
