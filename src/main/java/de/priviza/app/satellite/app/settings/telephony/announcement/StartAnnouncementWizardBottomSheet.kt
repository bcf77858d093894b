/*
 * Shows a bottom sheet offering three ways to create an announcement: recording, text to speech or
 * file upload. It returns the chosen way to the caller through a ResultBackNavigator. The public
 * composable builds one remembered callback per option, and the private composable places them in
 * a selection sheet with a cancel action.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.ui.components.SelectionFloatingBottomSheetContent
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun StartAnnouncementWizardBottomSheet(
    resultNavigator: ResultBackNavigator<StartAnnouncementWizardBottomSheetResult>,
) {
    // Each option callback is keyed only on the navigator, so it keeps the same identity across
    // recompositions. Each calls navigateBack with a result, which delivers the value and closes
    // the sheet in one step.
    val onRecord = remember(resultNavigator) {
        { resultNavigator.navigateBack(StartAnnouncementWizardBottomSheetResult.RECORD) }
    }

    val onTextToSpeech = remember(resultNavigator) {
        { resultNavigator.navigateBack(StartAnnouncementWizardBottomSheetResult.TEXT) }
    }

    val onUpload = remember(resultNavigator) {
        { resultNavigator.navigateBack(StartAnnouncementWizardBottomSheetResult.FILE) }
    }

    // Calls navigateBack with no argument, so cancelling closes the sheet without sending any enum
    // value.
    val onDismiss = remember(resultNavigator) {
        { resultNavigator.navigateBack() }
    }

    StartAnnouncementWizardBottomSheetContent(
        onRecord = onRecord,
        onTextToSpeech = onTextToSpeech,
        onUpload = onUpload,
        onDismiss = onDismiss,
    )
}

@Composable
private fun StartAnnouncementWizardBottomSheetContent(
    onRecord: () -> Unit,
    onTextToSpeech: () -> Unit,
    onUpload: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The three buttons appear in the order record, text to speech and upload. Each button calls
    // its matching callback, and cancel calls onDismiss.
    SelectionFloatingBottomSheetContent(
        abortText = stringResource(R.string.cancel),
        onAbort = onDismiss,
        content = {
            ButtonListItem(
                text = stringResource(R.string.announcement_create_recording),
                icon = painterResource(R.drawable.ic_microphone),
                onClick = onRecord,
            )

            ButtonListItem(
                text = stringResource(R.string.announcement_text_to_speech),
                icon = painterResource(R.drawable.ic_speak),
                onClick = onTextToSpeech,
            )

            ButtonListItem(
                text = stringResource(R.string.announcement_upload_file),
                icon = painterResource(R.drawable.ic_upload),
                onClick = onUpload,
            )
        },
    )
}
