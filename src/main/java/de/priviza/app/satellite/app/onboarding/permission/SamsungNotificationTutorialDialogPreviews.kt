/*
 * Previews SamsungNotificationTutorialDialogContent inside PreviewContainer with empty accept and
 * help callbacks, so clicks do nothing in the preview.
 */
package de.priviza.app.satellite.app.onboarding.permission

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

@WakeAppNightDayPreviews
@Composable
private fun SamsungNotificationTutorialDialogContentPreview() {
    PreviewContainer {
        SamsungNotificationTutorialDialogContent(
            onAcceptClick = {},
            onHelpClick = {},
        )
    }
}
