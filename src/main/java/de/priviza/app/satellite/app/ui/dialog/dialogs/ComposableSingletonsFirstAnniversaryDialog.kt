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
 * ComposableSingletons class for the preview functions in [FirstAnniversaryDialog].
 * This object wraps composable content used by the `@Preview` functions and the dialog.
 */
internal object ComposableSingletonsFirstAnniversaryDialog {

    /**
     * Preview content with all three values set.
     */
    private var previewAllValues: @Composable () -> Unit =
        @Composable {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                // The arguments are positional. Swapping two of the integer literals would still
                // compile, so their order must follow the parameter order of
                // FirstAnniversaryDialogContent.
                FirstAnniversaryDialogContent(
                    9523,
                    1,
                    3116,
                    onDismiss = {},
                )
            }
        }

    /**
     * Preview content with the first value missing.
     */
    private var previewFirstValueMissing: @Composable () -> Unit =
        @Composable {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                // Null in the first position shows how the content handles a missing value. The
                // other two values match the preview above, so that is the only difference.
                FirstAnniversaryDialogContent(
                    null,
                    1,
                    3116,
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
