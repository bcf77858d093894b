package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.Eye
import de.priviza.app.satellite.core.ui.icons.EyeClosed
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Single-line text field with an optional label, placeholder and error message.
 *
 * When [errorMessage] is set, the field gets an error border and the message is shown below it.
 * When [showVisibilityToggle] is true, a trailing eye icon switches between [visualTransformation]
 * and plain text.
 *
 * @param modifier [Modifier] for the surrounding column.
 * @param value Current text field value.
 * @param errorMessage Error text shown below the field; `null` for no error.
 * @param onValueChange Called when the text changes.
 * @param imeAction IME action of the software keyboard.
 * @param showVisibilityToggle Whether the trailing visibility toggle is shown.
 * @param visualTransformation Visual transformation applied to the input text.
 * @param placeholder Placeholder text shown while the field is empty.
 * @param keyboardType Type of the software keyboard.
 * @param keyboardCapitalization Capitalization the software keyboard offers.
 * @param enabled Whether the field is enabled.
 * @param readOnly Whether the field is read-only.
 * @param onFocusChanged Called when the focus state of the field changes.
 * @param label Optional label text.
 * @param focusRequester Optional [FocusRequester]; a new one is created if `null`.
 */
@Composable
fun TextFieldItem(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    errorMessage: String? = null,
    onValueChange: (TextFieldValue) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done,
    showVisibilityToggle: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onFocusChanged: (FocusState) -> Unit = {},
    label: String? = null,
    focusRequester: FocusRequester? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Starts as the caller's transformation, so a masked field opens masked; the toggle only ever
    // swaps between that value and None.
    var currentVisualTransformation by remember { mutableStateOf(visualTransformation) }
    val focusManager = LocalFocusManager.current
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // block below.
    val hintHidden = stringResource(R.string.hint_hidden)
    val hintShown = stringResource(R.string.hint_shown)
    // Keyed on the caller's requester, so a newly passed requester replaces the one in use; with
    // null, one internal requester is kept across recompositions for the toggle to refocus.
    val requester = remember(focusRequester) { focusRequester ?: FocusRequester() }

    Box {
        // Animates the height change when the error message appears or disappears.
        Column(modifier = modifier.animateContentSize()) {
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .focusRequester(requester)
                    .onFocusChanged(onFocusChanged)
                    .then(
                        if (errorMessage != null) {
                            // Error styling comes only from this border and the message below,
                            // since TextField's own isError is always false. The border uses the
                            // same 16dp shape as the clip, so it follows the rounded corners.
                            Modifier.border(2.dp, Cozy.color.error, RoundedCornerShape(16.dp))
                        } else {
                            Modifier
                        },
                    ),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = Cozy.typo.titleMedium,
                label = label?.let { { Text(it) } },
                placeholder = {
                    Text(
                        placeholder,
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodyLargeItalic,
                    )
                },
                trailingIcon = {
                    if (showVisibilityToggle) {
                        // True while the original transformation (e.g. masking) is applied
                        val isHidden = currentVisualTransformation == visualTransformation
                        // The icon is drawn in the outline colour while the text is blank and in
                        // the normal colour otherwise.
                        Icon(
                            modifier = Modifier
                                .clickable {
                                    // isHidden was read at composition, so each click flips to the
                                    // other state and the next recomposition reads the new value.
                                    currentVisualTransformation =
                                        if (isHidden) VisualTransformation.None else visualTransformation
                                    // Puts focus back in the text field so typing can go on after
                                    // the toggle is tapped.
                                    requester.requestFocus()
                                }
                                .semantics {
                                    // Announces the current visibility state to accessibility
                                    // services, while the content description stays fixed.
                                    stateDescription = if (isHidden) hintHidden else hintShown
                                },
                            imageVector = if (isHidden) Cozy.icon.Eye else Cozy.icon.EyeClosed,
                            contentDescription = stringResource(R.string.reveal),
                            tint = if (value.text.isBlank()) Cozy.color.outline else Cozy.color.onSurface,
                        )
                    }
                },
                isError = false,
                visualTransformation = currentVisualTransformation,
                keyboardOptions = KeyboardOptions(
                    capitalization = keyboardCapitalization,
                    keyboardType = keyboardType,
                    imeAction = imeAction,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Next)
                    },
                ),
                singleLine = true,
                interactionSource = interactionSource,
                colors = cozyTextFieldDefaults,
            )

            // Only null hides the message; an empty string still draws the error border and an
            // empty text row.
            if (errorMessage != null) {
                Text(
                    errorMessage,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = Cozy.color.error,
                    style = Cozy.typo.bodySmall,
                )
            }
        }
    }
}
