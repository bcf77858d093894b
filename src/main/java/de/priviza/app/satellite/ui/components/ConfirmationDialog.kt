/*
 * Renders a confirmation card: a full-width rounded surface holding an optional title and body,
 * then a stacked confirm and dismiss button pair. The composable holds no state and only forwards
 * button clicks to the caller's two callbacks. When both title and text are null a generic title
 * resource is shown instead, and a null confirmText falls back to the yes string. The
 * isDestructive flag switches the confirm button's container and label colors between the error
 * and primary palette.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Every parameter has a default, so a bare call shows the generic title with yes and no buttons
 * whose clicks do nothing.
 */
@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    title: String? = null,
    text: String? = null,
    confirmText: String? = null,
    isDestructive: Boolean = false,
) {
    Surface(
        modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = Cozy.color.surface1
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each optional block brings its own top spacer, so an absent title or text leaves no
            // gap; with only text, the column starts with 16 dp of space.
            title?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = it, textAlign = TextAlign.Center, style = Cozy.typo.titleLargeBold)
            }
            text?.let {
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = it, textAlign = TextAlign.Center, style = Cozy.typo.bodyMedium)
            }
            // Shown only when title and text are both null; if either is given, this generic title
            // is skipped.
            if (title == null && text == null) {
                Text(text = stringResource(R.string.dialog_confirmation_generic_title), textAlign = TextAlign.Center, style = Cozy.typo.titleLarge)
            }
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // The two buttons form one block: rounded outer corners, small inner corners
                Button(
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp),
                    shape = RoundedCornerShape(12.dp, 12.dp, 4.dp, 4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isDestructive) { Cozy.color.error } else { Cozy.color.primaryNew }
                    ),
                ) {
                    // The label color tracks the container choice above: onError on error when
                    // destructive, otherwise onPrimaryNew on primaryNew.
                    Text(text = confirmText ?: stringResource(R.string.yes), style = Cozy.typo.titleMedium.copy(color = if(isDestructive) { Cozy.color.onError } else { Cozy.color.onPrimaryNew} ), modifier = Modifier.padding(4.dp))
                }
                Spacer(modifier = Modifier.height(6.dp))
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp),
                    shape = RoundedCornerShape(4.dp, 4.dp, 12.dp, 12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Cozy.color.surface3),
                ) {
                    // The dismiss label is always the no string, with no override parameter, and
                    // it keeps titleMedium's own color.
                    Text(
                        text = stringResource(R.string.no),
                        style = Cozy.typo.titleMedium,
                        modifier = Modifier.padding(4.dp)
                    )
                }
            }
        }
    }
}
