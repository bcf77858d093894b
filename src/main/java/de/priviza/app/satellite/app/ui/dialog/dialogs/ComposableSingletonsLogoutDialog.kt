package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Logout
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * ComposableSingletons class for the [LogoutDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsLogoutDialog {

    /**
     * Preview lambda for the dialog's example content.
     * Shows the rendered dialog.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            // Previews the whole dialog with empty callbacks, so neither button acts.
            LogoutDialog(
                logout = {},
                dismiss = {},
            )
        }

    /**
     * Label of the dismiss button.
     * Displays the text in the primary color.
     */
    internal var dismissButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // No style is set, so the label takes the surrounding LocalTextStyle rather than a
            // Cozy typography style.
            Text(
                text = stringResource(R.string.cancel),
                color = Cozy.color.primaryNew,
            )
        }

    /**
     * Label of the logout button.
     * Displays the text in the primary color for the dialog's primary action.
     */
    internal var logoutButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // Same primary color as the cancel label; only the icon above the title uses the
            // critical color.
            Text(
                text = stringResource(R.string.logout),
                color = Cozy.color.primaryNew,
            )
        }

    /**
     * Column containing the logout dialog's icon, spacing, and title.
     */
    internal var titleContent: @Composable () -> Unit =
        @Composable {
            // fillMaxWidth lets CenterHorizontally center the icon and title across the dialog's
            // width rather than within the widest child.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The description is null because the title below already says what the dialog is
                // about.
                Icon(
                    imageVector = Cozy.icon.Logout,
                    tint = Cozy.color.critical,
                    contentDescription = null,
                )
                // 16 dp gap between the icon and the title.
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.dialog_logout_title),
                    color = Cozy.color.onSurface,
                )
            }
        }
}
