package de.priviza.app.satellite.app.settings.beta

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.SnackBar

// Snackbar shown when an error occurred, using the message of the current snackbar data
internal val errorSnackBar: @Composable (SnackbarData) -> Unit = { snackState ->
    SnackBar(
        stringResource(R.string.error_occurred_snackbar_title),
        snackState.visuals.message,
    )
}
