/*
 * Supplies two Compose previews of PermissionScreenContent, each wrapped in PreviewContainer and
 * given fixed permission states with loading off, so the screen can be checked without a view
 * model or real permission checks.
 */
package de.priviza.app.satellite.app.onboarding.permission

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

@WakeAppNightDayPreviews
@Composable
private fun PermissionScreenPreview() {
    PreviewContainer {
        // Box stacks its children in order, so the content drawn after SmoothWobbleBackground sits
        // on top of it.
        Box {
            SmoothWobbleBackground()
            // Each permission state differs so all three render in one frame; allPermissionValid
            // is passed separately, so true can sit beside a Denied microphone.
            PermissionScreenContent(
                isPhonePermissionGranted = PermissionState.NotApplicable,
                isMicrophonePermissionGranted = PermissionState.Denied,
                isNotificationPermissionGranted = PermissionState.Granted,
                allPermissionValid = true,
                loading = false,
                error = false,
            )
        }
    }
}

@WakeAppPreviews
@Composable
private fun PermissionScreenErrorPreview() {
    PreviewContainer {
        // Shows the failure case: error is true and allPermissionValid is false while only the
        // microphone is Denied, and no background is drawn here.
        PermissionScreenContent(
            isPhonePermissionGranted = PermissionState.Granted,
            isMicrophonePermissionGranted = PermissionState.Denied,
            isNotificationPermissionGranted = PermissionState.Granted,
            allPermissionValid = false,
            loading = false,
            error = true,
        )
    }
}
