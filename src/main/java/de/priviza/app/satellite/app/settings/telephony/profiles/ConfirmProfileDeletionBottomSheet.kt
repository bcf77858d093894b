/*
 * Shows a critical confirm-or-cancel bottom sheet for deleting a profile and answers through a
 * result back navigator. Confirming sets a Confirmed result carrying the profile id. Cancelling
 * only navigates back, so no result is set.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ramcosta.composedestinations.result.ResultBackNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ui.components.ConfirmActionFloatingBottomSheetContent

@Composable
fun ConfirmProfileDeletionBottomSheet(
    profileId: String,
    resultNavigator: ResultBackNavigator<ConfirmProfileDeletionBottomSheetResult>
) {
    // The callbacks are remembered so recomposition reuses them until their keys change; onConfirm
    // also keys on profileId because it captures it.
    ConfirmProfileDeletionBottomSheetContent(
        onConfirm = remember(resultNavigator, profileId) {
            { resultNavigator.setResult(ConfirmProfileDeletionBottomSheetResult.Confirmed(profileId)) }
        },
        onCancel = remember(resultNavigator) { { resultNavigator.navigateBack() } }
    )
}

@Composable
private fun ConfirmProfileDeletionBottomSheetContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) = ConfirmActionFloatingBottomSheetContent(
    headline = stringResource(R.string.profile_delete_dialogue_message),
    abortText = stringResource(R.string.cancel),
    actionText = stringResource(R.string.delete),
    isCritical = true,
    onAbort = onCancel,
    onAction = onConfirm
)
