/*
 * Supplies a "no" dismiss button for confirmation dialogs and a preview that shows
 * ConfirmationDialog in five setups. The preview renders twice, once on a black and once on a
 * white background. Each render is wrapped in CozyComponentsTheme so that the Cozy colours and
 * typography resolve. The dialogs stack in a padded column and differ in which of title, text,
 * confirmText and isDestructive they set.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Composable
internal fun ConfirmationDialogDismissButton(onClick: () -> Unit) {
    Button(onClick = onClick) {
        // The onSurface colour goes in through a copy of the titleMedium style, not through Text's
        // colour parameter.
        Text(
            text = stringResource(R.string.no),
            modifier = Modifier.padding(4.dp),
            style = Cozy.typo.titleMedium.copy(color = Cozy.color.onSurface),
        )
    }
}

/**
 * Stacking two Preview annotations renders this function twice, and showBackground is what lets
 * each backgroundColor show around the column.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFF000000,
)
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun ConfirmationDialogPreviews() {
    CozyComponentsTheme {
        Column(
            modifier =
                Modifier
                    .background(Cozy.color.surface)
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
        ) {
            // A null confirmText here gives the case with no custom confirm label, paired with
            // both title and text.
            ConfirmationDialog(
                onDismiss = {},
                onConfirm = {},
                title = "PreviewTitle",
                text = "PreviewMessage",
                confirmText = null,
            )
            // The same inputs as above plus isDestructive, so the two can be compared directly.
            ConfirmationDialog(
                onDismiss = {},
                onConfirm = {},
                title = "PreviewTitle",
                text = "PreviewMessage",
                confirmText = null,
                isDestructive = true,
            )
            // Text is left out, which shows the title-only layout with a custom confirm label.
            ConfirmationDialog(
                onDismiss = {},
                onConfirm = {},
                title = "PreviewTitle",
                confirmText = "CustomConfirm",
            )
            ConfirmationDialog(
                onDismiss = {},
                onConfirm = {},
                text = "PreviewMessage",
                confirmText = "CustomConfirm",
            )
            // Neither callback is passed, which compiles only because onDismiss and onConfirm have
            // default values.
            ConfirmationDialog(
                title = null,
                text = null,
                confirmText = null,
            )
        }
    }
}
