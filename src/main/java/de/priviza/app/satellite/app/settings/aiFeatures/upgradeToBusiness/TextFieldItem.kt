/*
 * Wraps a Material 3 TextField as a single-line, rounded input styled with the Cozy theme, whose
 * keyboard action key drives focus. The caller owns the text: value and onValueChange are passed
 * straight through, and the only state kept here is a remembered interaction source. The imeAction
 * parameter decides which handler fires: Next moves focus down to the following field, and Done
 * clears focus.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Every parameter has a default, so a bare call gives an unlabeled field with a Next action and a
 * callback that ignores input, so the shown value stays unchanged.
 */
@Composable
fun TextFieldItem(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    imeAction: ImeAction = ImeAction.Next,
    label: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // Captured here because the keyboard action lambdas below run outside composition and cannot
    // read the composition local themselves.
    val focusManager = LocalFocusManager.current

    // Clipping comes before background, so the surface colour fills only the 16dp rounded shape.
    // The container colours match that surface and every indicator is transparent, so no underline
    // shows in any state.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.then(Modifier.clip(RoundedCornerShape(16.dp)))
            .background(Cozy.color.surface1),
        textStyle = Cozy.typo.titleMedium.copy(color = Cozy.color.onSurface),
        label = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            },
            onNext = {
                focusManager.moveFocus(FocusDirection.Down)
            },
        ),
        singleLine = true,
        interactionSource = remember { MutableInteractionSource() },
        colors = TextFieldDefaults.colors(
            focusedTextColor = Cozy.color.onSurface,
            unfocusedTextColor = Cozy.color.onSurface,
            errorTextColor = Cozy.color.error,
            focusedContainerColor = Cozy.color.surface1,
            unfocusedContainerColor = Cozy.color.surface1,
            disabledContainerColor = Cozy.color.onSurfaceVariant.copy(alpha = 0.38f),
            errorContainerColor = Cozy.color.surface1,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedLabelColor = Cozy.color.onSurfaceVariant,
            unfocusedLabelColor = Cozy.color.onSurfaceVariant,
            disabledLabelColor = Cozy.color.onSurfaceVariant.copy(alpha = 0.38f),
            errorLabelColor = Cozy.color.error,
        ),
    )
}
