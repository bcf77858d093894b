/*
 * Previews two floating bottom sheet contents inside CozyComponentsTheme, filled with fixed German
 * sample strings. The confirm-action previews pass a headline, an abort text and an action text.
 * The selection preview passes an abort text and a composable content slot. Each Preview group
 * name keeps related previews together in the tooling.
 */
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
 * isCritical.
 */
@Preview(group = "ConfirmActionFloatingBottomSheet")
@Composable
private fun ConfirmActionFloatingBottomSheetPreview() {
    CozyComponentsTheme {
        // isCritical is left out here, so its default value applies.
        ConfirmActionFloatingBottomSheetContent(
            headline = "Hier steht eine Headline?",
            abortText = "Abbrechen",
            actionText = "Bestätigen",
        )
    }
}

@Preview(group = "ConfirmActionFloatingBottomSheet")
@Composable
private fun ConfirmActionFloatingBottomSheetDestructivePreview() {
    CozyComponentsTheme {
        ConfirmActionFloatingBottomSheetContent(
            headline = "Hier steht eine Headline?",
            abortText = "Abbrechen",
            actionText = "Bestätigen",
            isCritical = true,
        )
    }
}

/**
 * A separate group name lists this preview apart from the confirm-action pair.
 */
@Preview(group = "SelectionFloatingBottomSheetContent")
@Composable
private fun SelectionFloatingBottomSheetContentPreview() {
    CozyComponentsTheme {
        // content is a free composable slot; two sample rows with no-op clicks fill it here.
        SelectionFloatingBottomSheetContent(
            abortText = "Abbrechen",
            content = {
                Column {
                    // Labels and icons come from app resources rather than literals, so these rows
                    // show localised text next to the hard-coded abort text.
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
