package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * Both sheet previews share one group name so they appear together and differ only in
 * actionDestructive.
 */
@Preview(groupName = "ConfirmActionFloatingBottomSheet")
@Composable
private fun ConfirmActionFloatingBottomSheetPreview() {
    CozyComponentsTheme {
        // The content composable is previewed directly, with fixed German sample labels instead of
        // string resources.
        ConfirmActionFloatingBottomSheetContent(
            headline = "Hier steht eine Headline?",
            cancelText = "Abbrechen",
            actionText = "Bestätigen",
        )
    }
}

@Preview(groupName = "ConfirmActionFloatingBottomSheet")
@Composable
private fun ConfirmActionFloatingBottomSheetDestructivePreview() {
    CozyComponentsTheme {
        ConfirmActionFloatingBottomSheetContent(
            headline = "Hier steht eine Headline?",
            cancelText = "Abbrechen",
            actionText = "Bestätigen",
            actionDestructive = true,
        )
    }
}

@Preview(groupName = "SelectionFloatingBottomSheetContent")
@Composable
private fun SelectionFloatingBottomSheetContentPreview() {
    CozyComponentsTheme {
        // listContent is a free composable slot; two sample rows with no-op clicks fill it here.
        SelectionFloatingBottomSheetContent(
            cancelText = "Abbrechen",
            listContent = {
                Column {
                    ButtonListItem(
                        text = stringResource(R.string.announcement_create_recording),
                        icon = painterResource(R.drawable.ic_microphone),
                        onClick = {},
                    )
                    ButtonListItem(
                        text = stringResource(R.string.announcement_text_to_speech),
                        icon = painterResource(R.drawable.ic_speak),
                        onClick = {},
                    )
                }
            },
        )
    }
}
