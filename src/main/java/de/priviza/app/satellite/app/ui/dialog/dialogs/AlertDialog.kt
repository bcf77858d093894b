/*
 * Two Compose overloads draw an alert card: a column on a rounded, surface-coloured background
 * that holds text and an end-aligned text button whose click calls onDismissRequest. They differ
 * only in whether a title sits above the message. Both apply the caller's modifier before the
 * background and padding.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Message-only variant. The background is drawn in the 28dp rounded shape before the padding is
 * applied, so the 24dp inset sits inside the coloured surface.
 */
@Composable
fun AlertDialog(
    message: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) = Column(
    modifier =
        modifier
            .background(Cozy.color.surface1, RoundedCornerShape(28.dp))
            .padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The column's Alignment.Start keeps the message text at the left; only the button below
    // overrides this alignment.
    Text(text = message, style = Cozy.typo.bodyMedium)

    Spacer(modifier = Modifier.height(12.dp))

    // Alignment.End pushes the button to the right edge of the padded column. The default
    // onDismissRequest is an empty lambda, so the button does nothing unless the caller passes a
    // handler.
    TextButton(
        onClick = onDismissRequest,
        modifier = Modifier.align(Alignment.End),
        shape = RoundedCornerShape(16.dp),
        content = ComposableSingletonsAlertDialog.acceptButtonLabel,
    )
}

/**
 * Titled variant with the same surface, padding and button shape as the message-only overload,
 * plus a title above the message and a different label slot.
 */
@Composable
fun AlertDialog(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) = Column(
    modifier =
        modifier
            .background(Cozy.color.surface1, RoundedCornerShape(28.dp))
            .padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(text = title, style = Cozy.typo.titleMedium)

    // Here the 12dp gap separates the title from the message, and the button follows the message
    // directly with no spacer.
    Spacer(modifier = Modifier.height(12.dp))

    Text(text = message, style = Cozy.typo.bodyMedium)

    TextButton(
        onClick = onDismissRequest,
        modifier = Modifier.align(Alignment.End),
        shape = RoundedCornerShape(16.dp),
        content = ComposableSingletonsAlertDialog.acceptButtonLabelWithTitle,
    )
}
