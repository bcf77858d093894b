/*
 * Lays out the dialpad's call button centered in a row, with a delete-digit button to its right
 * that fades in and out. A transparent box of the same size on the left balances the row, so the
 * call button stays centered whichever state the delete button is in. The hideDeleteDigitButton
 * flag drives the delete button's alpha, its clickability and its accessibility semantics
 * together.
 */
package de.priviza.app.satellite.app.dialpad

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.call.AcceptCallButton

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CallButtonWithDeleteDigitButton(
    onDialClick: () -> Unit,
    onDeleteDigitClick: () -> Unit,
    onDeleteDigitLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    hideDeleteDigitButton: Boolean = false,
) {
    // Animates toward 1 when hideDeleteDigitButton is true and toward 0 when it is false, so the
    // delete button is fully visible while the flag is true.
    val hideDeleteDigitButtonAlpha by animateFloatAsState(
        targetValue = if (hideDeleteDigitButton) 1f else 0f,
        label = "hideDeleteDigitButtonAlpha",
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Invisible placeholder of the delete button's size, keeps the call button centered
        Box(Modifier.size(Cozy.dimension.grid10).alpha(0f))

        AcceptCallButton(
            modifier = Modifier.padding(horizontal = Cozy.dimension.grid2),
            onClick = onDialClick,
            label = stringResource(id = R.string.content_description_start_call),
        )

        val deleteDescription = stringResource(id = R.string.content_description_backspace)
        val interactionSource = remember { MutableInteractionSource() }

        // Clicks are enabled under the same flag, and indication is null so no ripple is drawn;
        // long click and click go to separate callbacks.
        Box(contentAlignment = Alignment.Center, modifier = Modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = hideDeleteDigitButton,
                role = Role.Button,
                onLongClick = onDeleteDigitLongClick,
                onClick = onDeleteDigitClick
            )
            .size(Cozy.dimension.grid10)
            .alpha(hideDeleteDigitButtonAlpha)
            .clearAndSetSemantics {
                // While the button is faded out it is removed from accessibility; otherwise its
                // whole semantics are replaced by the backspace description.
                if (!hideDeleteDigitButton) {
                    invisibleToUser()
                } else {
                    contentDescription = deleteDescription
                }
            }
        ) {
            // The icon's own description is null because the enclosing box already supplies one.
            Icon(
                painter = painterResource(R.drawable.digit_delete),
                contentDescription = null,
                tint = Cozy.color.onSurface,
            )
        }
    }
}
