package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.license.model.License
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * ComposableSingletons class for the [LicencesDialog] function.
 * Provides lambda functions used as parameters for composable functions.
 */
internal object ComposableSingletonsLicencesDialog {

    /**
     * Preview lambda for the dialog with two example projects.
     * Shows the rendered dialog with example licence data.
     */
    private var preview: @Composable () -> Unit =
        @Composable {
            val license1 =
                License(
                    project = "PreviewProject1",
                    description = null,
                    developers = listOf("PreviewDevelopers1"),
                    url = "https://project.example",
                    year = "2024",
                    licenses = emptyList(),
                    dependency = "previewDependency",
                )
            val license2 =
                License(
                    project = "PreviewProject2",
                    description = null,
                    developers = listOf("PreviewDevelopers1", "PreviewDevelopers2", "PreviewDevelopers3", "PreviewDevelopers4"),
                    url = null,
                    year = null,
                    licenses = emptyList(),
                    dependency = "previewDependency",
                )

            // The trailing empty lambda is the dialog's last parameter, so dismissing or accepting
            // in the preview does nothing.
            LicencesDialog(
                licenses = listOf(license1, license2),
            ) {}
        }

    /**
     * Label of the "Accept" button.
     * Displays the text in the primary color.
     */
    internal var acceptButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // Same text as the AlertDialog accept label, but it uses titleSmall instead of
            // titleMedium.
            Text(
                text = stringResource(R.string.alert_dialog_accept_button),
                color = Cozy.color.primaryNew,
                style = Cozy.typo.titleSmall,
            )
        }
}
