package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * ComposableSingletons class for the [AlertDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsAlertDialog {

    /**
     * Preview content showing the dialog once without and once with a title.
     */
    private var preview: @Composable ColumnScope.() -> Unit =
        @Composable {
            // This first instance has no title, so the preview shows the layout with the message
            // only.
            AlertDialog(
                message = "This is an important message the user has to acknowledge!",
                onDismissRequest = {},
            )
            // Keeps the two previewed dialogs apart so their edges do not touch.
            Spacer(modifier = Modifier.height(16.dp))
            // Same message with a title, so both variants can be compared side by side.
            AlertDialog(
                title = "Title",
                message = "This is an important message the user has to acknowledge!",
                onDismissRequest = {},
            )
        }

    /**
     * Label of the "Accept" button.
     * Displays the text in the primary color.
     */
    internal var acceptButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.alert_dialog_accept_button),
                color = Cozy.color.primaryNew,
                style = Cozy.typo.titleMedium,
            )
        }

    /**
     * Label of the "Accept" button.
     * Displays the text in the primary color.
     */
    internal var acceptButtonLabelWithTitle: @Composable RowScope.() -> Unit =
        @Composable {
            // Same text, color and style as the label above; keep both in step if either changes,
            // or the accept button will look different depending on which one a dialog uses.
            Text(
                text = stringResource(R.string.alert_dialog_accept_button),
                color = Cozy.color.primaryNew,
                style = Cozy.typo.titleMedium,
            )
        }
}
