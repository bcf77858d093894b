/*
 * Shows a bottom sheet asking the user to confirm deleting the conversation with a named
 * recipient, and hands the answer back through a navigator. The public entry point supplies the
 * navigation callback, and the private content composable lays out the title, description and a
 * single delete button.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetButtonGroup
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetIconButton
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetSubtitle
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetTitle
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun ConfirmConversationDeletionBottomSheet(
    recipientNameOrNumber: String,
    resultNavigator: ResultBackNavigator<ConfirmConversationDeletionBottomSheetResult>,
) {
    // Tapping delete is the only path that sends a result, and it always sends Confirmed while
    // leaving the sheet.
    ConfirmConversationDeletionContent(recipientNameOrNumber = recipientNameOrNumber, onDelete = {
        resultNavigator.navigateBack(ConfirmConversationDeletionBottomSheetResult.Confirmed)
    })
}

@Composable
private fun ConfirmConversationDeletionContent(recipientNameOrNumber: String, onDelete: () -> Unit) {
    BottomSheetContainer {
        // The title and the subtitle both fill their string resource's placeholder with the same
        // recipientNameOrNumber, so the name shows in both lines.
        BottomSheetTitle(
            text = stringResource(
                id = R.string.inbox_overview_delete_conversation_bottom_sheet_title,
                recipientNameOrNumber,
            ),
        )
        BottomSheetSubtitle(
            text = stringResource(
                id = R.string.inbox_overview_delete_conversation_bottom_sheet_description,
                recipientNameOrNumber,
            ),
        )
        BottomSheetButtonGroup {
            item {
                // Text and icon share the critical colour; the icon has a null content
                // description.
                BottomSheetIconButton(
                    text = stringResource(id = R.string.delete),
                    imageVector = Cozy.icon.TrashBin,
                    onClick = onDelete,
                    textColor = Cozy.color.critical,
                    iconTint = Cozy.color.critical,
                    contentDescription = null,
                )
            }
        }
    }
}
