package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.Column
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
 * ComposableSingletons class for the [PlusAdvertisingDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsPlusAdvertisingDialog {

    /**
     * Lambda for the Plus advertising dialog preview.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            // Gives the content a Column parent for the preview; the callbacks are empty.
            Column {
                PlusAdvertisingDialogContent(
                    onButtonClick = {},
                    dismiss = {},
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
