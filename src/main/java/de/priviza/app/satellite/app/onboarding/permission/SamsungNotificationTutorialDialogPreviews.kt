package de.priviza.app.satellite.app.onboarding.permission

import androidx.compose.runtime.Composable

@WakeAppNightDayPreviews
@Composable
private fun SamsungNotificationTutorialDialogContentPreview() {
    PreviewContainer {
        // Empty callbacks: clicks do nothing in the preview.
        SamsungNotificationTutorialDialogContent(
            onContinueClick = {},
            onSkipClick = {},
        )
    }
}
