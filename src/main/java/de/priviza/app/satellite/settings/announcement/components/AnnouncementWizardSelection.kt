/*
 * Fills a FloatingBottomSheet with three ways to create an announcement: recording, text to
 * speech, or uploading a file.
 */
package de.priviza.app.satellite.settings.announcement.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.ui.components.FloatingBottomSheet

/**
 * Written as an extension so each item can call the sheet's dismiss. Every callback defaults to a
 * no-op, so an omitted choice only closes the sheet.
 */
@Composable
fun FloatingBottomSheet.AnnouncementWizardSelection(
    onCreateRecording: () -> Unit = {},
    onTextToSpeech: () -> Unit = {},
    onUpload: () -> Unit = {}
) {
    // The caller's callback runs before dismiss, while the sheet is still open.
    ButtonListItem(
        text = stringResource(id = R.string.announcement_create_recording),
        icon = painterResource(id = R.drawable.ic_microphone),
        onClick = {
            onCreateRecording()
            dismiss()
        }
    )
    ButtonListItem(
        text = stringResource(id = R.string.announcement_text_to_speech),
        icon = painterResource(id = R.drawable.ic_speak),
        onClick = {
            onTextToSpeech()
            dismiss()
        }
    )
    // The upload item follows the same callback-then-dismiss order.
    ButtonListItem(
        text = stringResource(id = R.string.announcement_upload_file),
        icon = painterResource(id = R.drawable.ic_upload),
        onClick = {
            onUpload()
            dismiss()
        }
    )
}
