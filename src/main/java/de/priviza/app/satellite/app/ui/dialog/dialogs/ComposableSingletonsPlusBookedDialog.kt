package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.icons.CheckmarkInCircle
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * ComposableSingletons class for the preview functions in [PlusBookedDialog].
 * This object wraps composable content used by the `@Preview` functions and the dialog.
 */
internal object ComposableSingletonsPlusBookedDialog {

    /**
     * Preview content showing the progress page and the success page.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            // Background is applied before padding, so the 16 dp padded border is filled with the
            // surface color too. The two pages stack with 32 dp between them.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = Cozy.color.surface,
                        )
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The first page shows the in-progress state.
                PlusBookedDialogContent(
                    page = Page.IN_PROGRESS,
                )
                // The second page shows the success state.
                PlusBookedDialogContent(
                    page = Page.SUCCESS,
                )
            }
        }

    /**
     * Empty composable content.
     */
    internal var emptyContent: @Composable () -> Unit =
        @Composable {
        }

    /**
     * Lambda for the checkmark icon indicating a successful booking.
     */
    internal var successIcon: @Composable () -> Unit =
        @Composable {
            // 64 dp and satelliteGreen, the same size and color as the progress indicator, so both
            // pages take the same space.
            Icon(
                imageVector = Cozy.icon.CheckmarkInCircle,
                contentDescription = "Checkmark in a Circle, that indicates success",
                tint = Cozy.color.satelliteGreen,
                modifier = Modifier.size(64.dp),
            )
        }

    /**
     * Lambda for the circular progress indicator displayed during processing.
     */
    internal var progressIndicator: @Composable () -> Unit =
        @Composable {
            // A 2 dp stroke keeps the 64 dp ring thin.
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = Cozy.color.satelliteGreen,
                strokeWidth = 2.dp,
            )
        }

    /**
     * Lambda for the page state handling the PlusBooked dialog content.
     * Displays either the loading state or the success state.
     */
    internal var pageContent: @Composable (screen: Page) -> Unit =
        @Composable { screen: Page ->
            when (screen) {
                // This `when` covers every Page value; a new Page value needs a branch here or
                // this will not compile.
                Page.IN_PROGRESS -> {
                    PlusBookedProgressPage()
                }

                Page.SUCCESS -> {
                    PlusBookedSuccessfullyPage()
                }
            }
        }
}
