/*
 * Builds a list row with a label and a right-aligned value that is either plain read-only text or
 * a single-line editable field. InputListItem keeps the shown text in remembered state that is
 * seeded and overwritten from initialValue. It hands that text to Input and forwards Input's edit,
 * done and focus callbacks to its caller unchanged. Because that state only ever takes
 * initialValue, the caller owns the text: each edit reaches onValueChange, and the field shows it
 * only after the caller recomposes with that value. An error flag animates a red border around the
 * whole row.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.Border
import de.priviza.app.satellite.core.ui.util.border
import de.priviza.app.satellite.ui.components.PrimaryText

/**
 * Picks a padded Text or a TextField by readOnly; in the read-only branch interaction,
 * visualTransformation, onValueChange, onDone and onFocusChanged are not used.
 */
@Composable
fun Input(
  readOnly: Boolean,
  text: String,
  placeholder: String,
  visualTransformation: VisualTransformation,
  interaction: MutableInteractionSource,
  modifier: Modifier = Modifier,
  onValueChange: (String) -> Unit = {},
  onDone: (String) -> Unit = {},
  onFocusChanged: (FocusState) -> Unit = {},
) {
  val focusManager = LocalFocusManager.current
  if (readOnly) {
    Text(
      text = text,
      modifier = modifier.padding(horizontal = 16.dp).fillMaxWidth(),
      color = Cozy.color.onSurface,
      style = Cozy.typo.bodyMedium.copy(textAlign = TextAlign.End),
    )
  } else {
    // The indicator colors are transparent, so only the container fill marks the field. The IME
    // action is Done, and pressing it clears focus and then calls onDone with the text this
    // composition received.
    TextField(
      value = text,
      onValueChange = onValueChange,
      modifier = modifier.fillMaxWidth().onFocusChanged { onFocusChanged(it) },
      visualTransformation = visualTransformation,
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
      keyboardActions = KeyboardActions(onDone = {
        focusManager.clearFocus()
        onDone(text)
      }),

      placeholder = {
        Text(
          text = placeholder,
          modifier = Modifier.fillMaxWidth(),
          style = Cozy.typo.bodyMedium.copy(
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.End,
          ),
        )
      },
      textStyle = Cozy.typo.bodyMedium.copy(
        color = Cozy.color.systemBlue,
        textAlign = TextAlign.End,
      ),
      singleLine = true,
      interactionSource = interaction,
      colors = TextFieldDefaults.colors(
        disabledTextColor = Cozy.color.onSurfaceVariant,
        focusedContainerColor = Cozy.color.surface1,
        unfocusedContainerColor = Cozy.color.surface1,
        cursorColor = Cozy.color.primaryNew,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
      ),
    )
  }
}

/**
 * List item showing a label and a text input, with an animated border on error.
 */
@Composable
fun InputListItem(
  label: String,
  modifier: Modifier = Modifier,
  placeholder: String = "",
  initialValue: String = "",
  onValueChange: (String) -> Unit = {},
  onDone: (String) -> Unit = {},
  readOnly: Boolean = false,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  isError: Boolean = false,
  onFocusChanged: (FocusState) -> Unit = {},
) {

  // makes text state
  val text = remember { mutableStateOf(initialValue) }

  // forces update to text on initialValue change
  if (text.value != initialValue) {
    // This runs during composition whenever the values differ, so a new initialValue always
    // replaces what is shown. For example, the field shows "a" and the user types "b", so
    // onValueChange gets "ab". The caller then passes initialValue "ab", and since "a" differs,
    // text becomes "ab".
    text.value = initialValue
  }
  // Remembered so the same interaction source survives recompositions and keeps tracking the
  // TextField's interactions.
  val interactionSource =
    remember { MutableInteractionSource() }

  // Animates toward 4.dp while isError is true and back to 0.dp when it is false, so the red
  // border grows and shrinks instead of jumping.
  val borderWidth = animateDpAsState(
    targetValue = if (isError) 4.dp else 0.dp,
    label = "Error Border",
  ).value

  // The border goes on the caller's modifier, so it wraps the whole row rather than just the
  // input.
  val inputModifier = modifier.border(
    Border(
      width = borderWidth,
      color = Color.Red
    )
  )

  BaseListItem(modifier = inputModifier,
    headlineContent = { PrimaryText(label) },
    trailingContent = {
      Input(
        readOnly = readOnly,
        text = text.value,
        placeholder = placeholder,
        interaction = interactionSource,
        visualTransformation = visualTransformation,
        onValueChange = onValueChange,
        onDone = onDone,
        onFocusChanged = onFocusChanged,
      )
    },
    trailingModifier = if (readOnly) {
      // Read-only items keep the default trailing padding.
      null
    } else {
      // Editable items set the trailing padding to zero so the TextField, with its own inner
      // padding, reaches the row edge; the read-only Text instead adds 16.dp of horizontal padding
      // itself.
      Modifier.padding(
        0.dp
      )
    }
  )

}
