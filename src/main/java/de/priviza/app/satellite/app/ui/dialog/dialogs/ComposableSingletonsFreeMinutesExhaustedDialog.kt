/*
 * Holds composable lambdas kept as object fields for the free-minutes-exhausted dialog. The
 * private preview shows the dialog content inside a fixed-height column. The internal closeIcon
 * draws the Close icon at 40dp, tinted with onSurface.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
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
 * ComposableSingletons class for the [FreeMinutesExhaustedDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsFreeMinutesExhaustedDialog {

    /**
     * Preview content of the free minutes exhausted dialog.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            // Background comes before height in the chain, so the onSurface colour covers the
            // whole 500dp area the content is laid out in.
            Column(
                modifier =
                    Modifier
                        .background(
                            color = Cozy.color.onSurface,
                        ).height(500.dp),
            ) {
                // Both callbacks are empty lambdas, so tapping the booking button or dismissing
                // does nothing in the preview.
                FreeMinutesExhaustedDialogContent(
                    onBookPlusClick = {},
                    dismiss = {},
                )
            }
        }

    /**
     * Close (X) icon of the dialog.
     */
    internal var closeIcon: @Composable () -> Unit =
        @Composable {
            // The contentDescription comes from the back string resource, so screen readers
            // announce the close icon with that label.
            Icon(
                imageVector = Cozy.icon.Close,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.size(40.dp),
                tint = Cozy.color.onSurface,
            )
        }
}
