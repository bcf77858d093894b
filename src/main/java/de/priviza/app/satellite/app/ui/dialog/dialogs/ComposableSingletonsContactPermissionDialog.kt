package de.priviza.app.satellite.app.ui.dialog.dialogs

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
 * ComposableSingletons class for the [ContactPermissionDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsContactPermissionDialog {

    /**
     * Preview content of the dialog with empty callbacks.
     */
    private var preview: @Composable () -> Unit =
        @Composable {

            // The callbacks are empty, so tapping the preview's buttons does nothing.
            ContactPermissionDialogContent(
                onCtaClick = {},
                dismiss = {},
            )
        }

    /**
     * Close (X) icon of the dialog.
     */
    internal var closeIcon: @Composable () -> Unit =
        @Composable {
            // The description reuses the "back" string, so screen readers announce this close icon
            // as back. Its size and tint match the other dialogs' close icons.
            Icon(
                imageVector = Cozy.icon.Close,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.size(40.dp),
                tint = Cozy.color.onSurface,
            )
        }
}
