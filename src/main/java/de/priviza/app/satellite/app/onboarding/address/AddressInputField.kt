/*
 * Renders a rounded Material 3 TextField for address entry whose colors, border and accessibility
 * text follow three inputs: isError, enabled and whether an onClick handler is given. The
 * String-label overload only wraps the label in a Text and delegates to the composable-label
 * overload, which builds one modifier chain and one color set before drawing the field. A non-null
 * onClick turns the field into a tap target with a ripple. When such a field is disabled, it keeps
 * full-strength container and label colors instead of faded ones.
 */
package de.priviza.app.satellite.app.onboarding.address

import accessibility.toAccessibleText
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.toAnnotatedString
import transformation.transformText
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun AddressInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    onValueChange: (TextFieldValue) -> Unit = {},
    label: String? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester? = null,
    transformed: Boolean = false,
) {
    // A null label stays null rather than becoming an empty Text, so TextField receives no label
    // content at all.
    val labelContent: (@Composable () -> Unit)? = label?.let { { Text(label) } }
    AddressInputField(modifier = modifier, value = value, onValueChange = onValueChange,
        label = labelContent, onClick = onClick, enabled = enabled, isError = isError,
        keyboardOptions = keyboardOptions, focusRequester = focusRequester, transformed = transformed)
}

@Composable
fun AddressInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    onValueChange: (TextFieldValue) -> Unit = {},
    label: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester? = null,
    transformed: Boolean = false,
) {
    val focusManager = LocalFocusManager.current

    // The 2dp outline uses the same 16dp corner radius as the clip below, so the error border
    // follows the field's rounded shape.
    val errorBorder: Modifier = if (isError) {
        Modifier.border(2.dp, Cozy.color.error, RoundedCornerShape(16.dp))
    } else {
        Modifier
    }

    // Error takes priority over every other state. The faded text color applies only to a disabled
    // field without onClick. For example, enabled=false with onClick set still gets full onSurface
    // text.
    val textColor = when {
        isError -> Cozy.color.error
        enabled.not() && onClick == null -> Cozy.color.onSurface.copy(alpha = 0.38f)
        else -> Cozy.color.onSurface
    }

    // labelColor and containerColor feed only the disabled slots of the color set below, so they
    // take effect only when enabled is false.
    val labelColor = if (onClick != null) {
        Cozy.color.onSurfaceVariant
    } else {
        Cozy.color.onSurfaceVariant.copy(alpha = 0.38f)
    }

    val containerColor =
        if (onClick != null) {
            Cozy.color.surface1
        } else {
            Cozy.color.onSurface.copy(alpha = 0.14f)
        }

    // Exposes the value text, optionally transformed, to accessibility services
    var modifierWithBoxModifiers = modifier.then(errorBorder).semantics {
        // The announced text is recomputed from value.text whenever semantics are rebuilt. With
        // transformed set, the accessible text is also passed through transformText before being
        // assigned.
        val accessibleText = value.text.toAccessibleText().toAnnotatedString()
        text = if (transformed) accessibleText.text.transformText().toAnnotatedString() else accessibleText
    }.clip(RoundedCornerShape(16.dp))

    // clickable is chained after clip, so the ripple is bounded by the rounded shape. The
    // interaction source is remembered so it persists across recompositions.
    if (onClick != null) {
        val interactionSource = remember { MutableInteractionSource() }
        modifierWithBoxModifiers =
            modifierWithBoxModifiers.clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
    }

    // The requester is attached last in the chain, letting a caller request focus on this field
    // programmatically.
    if (focusRequester != null) {
        modifierWithBoxModifiers = modifierWithBoxModifiers.focusRequester(focusRequester)
    }

    // Every IME action, whether Done, Next or another, only clears focus through the focus manager
    // read at the top. Focus therefore leaves the field instead of moving on to a following one.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifierWithBoxModifiers,
        enabled = enabled,
        textStyle = Cozy.typo.titleMedium.copy(color = textColor),
        label = label,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onAny = {
            focusManager.clearFocus()
        }),
        colors = TextFieldDefaults.colors(
            focusedTextColor = Cozy.color.onSurface,
            unfocusedTextColor = Cozy.color.onSurface,
            errorTextColor = Cozy.color.error,
            focusedContainerColor = Cozy.color.surface1,
            unfocusedContainerColor = Cozy.color.surface1,
            disabledContainerColor = containerColor,
            errorContainerColor = Cozy.color.surface1,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedLabelColor = Cozy.color.onSurfaceVariant,
            unfocusedLabelColor = Cozy.color.onSurfaceVariant,
            disabledLabelColor = labelColor,
            errorLabelColor = Cozy.color.error),
    )
}
