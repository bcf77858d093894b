/*
 * Draws a single-line text field with a Material 3 label, placeholder, optional trailing icon and
 * error state, styled with the Cozy theme's colors and type. A BasicTextField handles editing. The
 * Material DecorationBox draws the label, container and icons around it. Both receive the same
 * value, enabled flag and interaction source, so the decoration follows the field's focus and
 * content. The text is fully controlled: each edit is only passed to onValueChange, and the field
 * shows whatever value the caller gives back.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The opt-in is required by the Material 3 DecorationBox API. The field is never read-only and
 * always grows to full width with at least 72 dp height; fillMaxWidth and defaultMinSize are
 * applied after the caller's modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemTextInput(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    placeholder: String = "",
    enabled: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {

    // One remembered source is passed to both the field and the decoration. That lets the label
    // float and the colors change on focus, because the decoration sees the field's focus
    // interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // Typed text and the placeholder both use titleMedium, so they line up in size when one
    // replaces the other.
    val field = Cozy.typo.titleMedium


    // DecorationBox needs the same value, singleLine and visual transformation as the field. It
    // uses them to decide whether the label floats and when the placeholder shows, and a mismatch
    // would leave the label or placeholder out of step with what is shown. The label sets its own
    // color, critical on error and onSurfaceVariant otherwise. Indicator lines are made
    // transparent in every state, so isError shows only through the label color and error text
    // color.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp),
        enabled = enabled,
        readOnly = false,
        textStyle = field,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = isError,
                shape = RoundedCornerShape(4.dp),
                label = {
                    Text(
                        label,
                        style = Cozy.typo.bodyMedium,
                        color = if (isError) Cozy.color.critical
                        else Cozy.color.onSurfaceVariant
                    )
                },
                placeholder = {
                    Text(placeholder, style = Cozy.typo.titleMedium, color = Cozy.color.onSurfaceVariant)
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Cozy.color.onSurface,
                    unfocusedTextColor = Cozy.color.onSurface,
                    errorTextColor = Color.Red,
                    focusedContainerColor = Cozy.color.surface1,
                    disabledContainerColor = Cozy.color.surface1,
                    unfocusedContainerColor = Cozy.color.surface1,
                    errorContainerColor = Cozy.color.surface1,
                    // Indicator lines are not drawn
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    unfocusedLabelColor = Cozy.color.onSurfaceVariant,
                    focusedLabelColor = Cozy.color.onSurfaceVariant,
                    errorLabelColor = Color.Red,
                    disabledIndicatorColor = Color.Transparent,
                    cursorColor = Cozy.color.primaryNew,
                    focusedTrailingIconColor = Cozy.color.onSurfaceVariant,
                    unfocusedTrailingIconColor = Cozy.color.onSurfaceVariant,
                    errorTrailingIconColor = Cozy.color.onSurfaceVariant
                ),
                contentPadding = PaddingValues(14.dp),
                leadingIcon = null,
                trailingIcon = trailingIcon,
                prefix = null,
                suffix = null,
                supportingText = null
            )
        }
    )

}
