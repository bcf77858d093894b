package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.registration.MailIsAlreadyInUseAlertDialog

/**
 * Uses the satellite alert texts with its own confirm label plus a cancel button, unlike the
 * priviza variant. Both callbacks default to no-ops.
 */
@Composable
fun MailAlreadyInUseBySatellite(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    MailIsAlreadyInUseAlertDialog(
        modifier = modifier,
        title = stringResource(R.string.set_up_email_password_alert_satellite_title),
        text = stringResource(R.string.set_up_email_password_alert_satellite_text),
        onButtonClick = onConfirm,
        buttonText = stringResource(R.string.set_up_email_password_alert_satellite_confirm),
        dismissText = stringResource(R.string.cancel),
        onDismiss = onDismiss,
    )
}
