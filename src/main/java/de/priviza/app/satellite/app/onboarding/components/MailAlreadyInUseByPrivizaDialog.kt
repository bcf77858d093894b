package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.registration.MailIsAlreadyInUseAlertDialog

/**
 * Uses the priviza alert texts with a single OK button; no dismissButton is passed, unlike the
 * satellite variant. Callbacks default to no-ops.
 */
@Composable
fun MailAlreadyInUseByPrivizaDialog(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    MailIsAlreadyInUseAlertDialog(
        modifier = modifier,
        title = stringResource(R.string.set_up_email_password_alert_priviza_title),
        text = stringResource(R.string.set_up_email_password_alert_priviza_text),
        onButtonClick = onConfirm,
        buttonText = stringResource(R.string.ok),
        onDismiss = onDismiss,
    )
}
