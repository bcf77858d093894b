/*
 * Shows a bottom sheet asking the user to confirm deleting one announcement, and reports the
 * choice to the caller through a ResultBackNavigator. The public composable builds the callbacks,
 * and the private one only lays out the shared confirm-action sheet.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ui.components.ConfirmActionFloatingBottomSheetContent
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun ConfirmAnnouncementDeletionBottomSheet(
    announcementId: String,
    resultNavigator: ResultBackNavigator<ConfirmAnnouncementDeletionBottomSheetResult>,
) {
    // The lambda is keyed on announcementId as well as the navigator, so when the id changes a new
    // lambda is built with the new id. Without that key, a stale id could be returned.
    val onConfirm = remember(resultNavigator, announcementId) {
        {
            resultNavigator.setResult(ConfirmAnnouncementDeletionBottomSheetResult.Confirmed(announcementId))
        }
    }

    // Dismissing returns no result, so the caller receives nothing it could treat as a
    // confirmation.
    val onDismiss = remember(resultNavigator) {
        {
            resultNavigator.navigateBack()
        }
    }

    ConfirmAnnouncementDeletionBottomSheetContent(
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Composable
private fun ConfirmAnnouncementDeletionBottomSheetContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // isCritical marks deletion as the risky choice. Confirm sends the id back through the
    // navigator; cancel sends nothing.
    ConfirmActionFloatingBottomSheetContent(
        headline = stringResource(R.string.announcement_delete_dialog_message),
        abortText = stringResource(R.string.cancel),
        actionText = stringResource(R.string.delete),
        isCritical = true,
        onAbort = onDismiss,
        onAction = onConfirm,
    )
}
