/*
 * Shows a themed confirmation dialog with an optional title and body and a single OK button that
 * calls onConfirm. The dialog never hides itself, so the caller must remove it in onConfirm or
 * onDismissRequest.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Composable
fun BasicConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    title: String? = null,
    text: String? = null
) {
    CozyComponentsTheme {
        // There is no dismiss button, so a tap outside or a back press, which both reach
        // onDismissRequest, is the only way out besides OK.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            containerColor = Cozy.color.surface1,
            shape = RoundedCornerShape(28.dp),
            title = title?.let {
                {
                    // This runs only for a non-null title, since a null title leaves the slot null
                    // and no title area is drawn.
                    Text(text = title, style = Cozy.typo.headlineSmall.copy(textAlign = TextAlign.Center))
                }
            },
            text = text?.let {
                {
                    Text(text = text, style = Cozy.typo.bodyMedium)
                }
            },
            confirmButton = {
                Button(
                    onClick = onConfirm,
                    shape = RoundedCornerShape(16.dp),
                    content = {
                        Text("OK")
                    }
                )
            }
        )
    }
}
