/*
 * Supplies the snackbar content for errors: a fixed error title and retry subtitle placed around
 * the message carried by the snackbar data.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.SnackBar

/**
 * Clicking calls performAction, so the pending showSnackbar call returns ActionPerformed.
 */
internal val apiKeyErrorSnackBar: @Composable (SnackbarData) -> Unit = { snackState ->
    SnackBar(
        title = stringResource(R.string.error_occurred_snackbar_title),
        text = snackState.visuals.message,
        subtitle = stringResource(R.string.try_again_snackbar_action_text),
        onClick = snackState::performAction,
    )
}
