package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * ComposableSingletons class for the [VerifyEmailDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsVerifyEmailDialog {

    /**
     * Preview lambda for the email verification dialog.
     * Shows a padded column that contains the dialog.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                // userEmailAddress is null, so the preview shows the content without an address.
                // Opening the mail client and closing do nothing.
                VerifyEmailDialogContent(
                    userEmailAddress = null,
                    onOpenMailClient = {},
                    onDismiss = {},
                )
            }
        }

    /**
     * Close (X) icon of the dialog.
     */
    internal var closeIcon: @Composable () -> Unit =
        @Composable {
            // Same size, tint and "back" description as the other dialogs' close icons.
            Icon(
                imageVector = Cozy.icon.Close,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.size(40.dp),
                tint = Cozy.color.onSurface,
            )
        }
}
