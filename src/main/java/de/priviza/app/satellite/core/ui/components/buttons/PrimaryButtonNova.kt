/*
 * Draws a primary button whose colors, clickability and body follow a ButtonState, cross-fading
 * whenever that state changes. The text overload puts its label in a Text that reads
 * LocalContentColor. The content overload supplies that color, so both a plain label and custom
 * content take the state's color. The keyboard-aware variant animates its side and bottom padding
 * and its corner radius to zero while the IME is visible, then delegates to the text overload.
 * enabledToButtonState maps a Boolean onto NORMAL or DISABLED.
 */
package de.priviza.app.satellite.core.ui.components.buttons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.loading.LoadingSpinner
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun PrimaryButtonNova(
  text: String,
  onClick: () -> Unit,
  state: ButtonState,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  enabled: Boolean = true,
  shape: Shape = novaRoundedCornerShape,
) {
  // Arguments are positional and match the content overload's parameter order; the trailing lambda
  // becomes its content.
  PrimaryButtonNova(onClick, state, modifier, secondaryText, enabled, shape) {
    Text(
      text = text,
      modifier = Modifier,
      color = LocalContentColor.current,
      textAlign = TextAlign.Center,
      style = Cozy.typo.labelLarge,
    )
  }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrimaryButtonNovaWithKeyboardAnimation(
  text: String,
  onClick: () -> Unit,
  state: ButtonState,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  buttonRadius: Float = 12f,
  horizontalPadding: Float = 24f,
  verticalPadding: Float = 0f,
) {
  // Paddings and corner radius collapse to zero while the keyboard is shown
  val isKeyboardVisible = WindowInsets.isImeVisible

  // All three animations share a 300 ms tween so padding and radius move together; with the
  // default 24, opening the keyboard slides the side padding from 24 dp to 0 dp.
  val animatedHorizontalPadding by animateFloatAsState(
    targetValue = if (isKeyboardVisible) 0f else horizontalPadding,
    animationSpec = tween(durationMillis = 300),
    label = "horizontalButtonPadding",
  )

  val animatedVerticalPadding by animateFloatAsState(
    targetValue = if (isKeyboardVisible) 0f else verticalPadding,
    animationSpec = tween(durationMillis = 300),
    label = "verticalButtonPadding",
  )

  val animatedRadius by animateFloatAsState(
    targetValue = if (isKeyboardVisible) 0f else buttonRadius,
    animationSpec = tween(durationMillis = 300),
    label = "buttonRadius",
  )

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The top padding is never set, and enabled is always true here, so the inner button always
    // fills the width left after padding; taps still depend on state.
    PrimaryButtonNova(
      text = text,
      onClick = onClick,
      state = state,
      modifier =
        Modifier.padding(
          start = animatedHorizontalPadding.dp,
          end = animatedHorizontalPadding.dp,
          bottom = animatedVerticalPadding.dp,
        ),
      secondaryText = secondaryText,
      enabled = true,
      shape = RoundedCornerShape(animatedRadius.dp),
    )
  }
}

/**
 * Only NORMAL and DISABLED can come out of this mapping.
 */
val Boolean.enabledToButtonState: ButtonState
  get() =
    when (this) {
      true -> ButtonState.NORMAL
      false -> ButtonState.DISABLED
    }

@Composable
fun PrimaryButtonNova(
  onClick: () -> Unit,
  state: ButtonState,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  enabled: Boolean = true,
  shape: Shape = novaRoundedCornerShape,
  content: @Composable () -> Unit,
) {
  // The body reads currentState rather than state, so during a fade the outgoing frame keeps its
  // old colors and content.
  Crossfade(targetState = state) { currentState ->
    val innerModifier = if (enabled) modifier.fillMaxWidth() else modifier

    // Taps are ignored in DISABLED and LOADING; every other state is clickable.
    val isButtonEnabled =
      when (currentState) {
        ButtonState.DISABLED, ButtonState.LOADING -> false
        else -> true
      }

    val containerColor: Color =
      when (currentState) {
        // DISABLED and LOADING share the same faded surface tints, so they look alike apart from
        // the spinner.
        ButtonState.DISABLED, ButtonState.LOADING -> Cozy.color.onSurface.copy(alpha = 0.12f)
        ButtonState.CRITICAL -> Cozy.color.error
        ButtonState.SECONDARY -> Cozy.color.surface1
        ButtonState.NORMAL -> Cozy.color.primaryNew
        ButtonState.TEXT -> Cozy.color.onSurface.copy(alpha = 0.08f)
      }

    val contentColor: Color =
      when (currentState) {
        ButtonState.DISABLED, ButtonState.LOADING -> Cozy.color.onSurface.copy(alpha = 0.38f)
        ButtonState.CRITICAL -> Cozy.color.onError
        ButtonState.SECONDARY -> Cozy.color.primaryNew
        ButtonState.NORMAL -> Cozy.color.onPrimaryNew
        ButtonState.TEXT -> Cozy.color.primaryNew
      }

    // The minimum height keeps the button at 48 dp or taller even when its content is smaller.
    Button(
      onClick = onClick,
      modifier = innerModifier.defaultMinSize(minHeight = 48.dp),
      enabled = isButtonEnabled,
      shape = shape,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = containerColor,
          disabledContainerColor = containerColor,
        ),
    ) {
      // In LOADING the caller's content is not shown, so the label disappears and a spinner takes
      // its place.
      if (currentState == ButtonState.LOADING) {
        LoadingSpinner(
          modifier = Modifier.align(Alignment.CenterVertically),
          size = 8.0.dp,
        )
        // Text here gets contentColor directly, because this branch is outside the provider below.
        if (secondaryText != null) {
          Spacer(modifier = Modifier.width(8.dp))
          Text(
            text = secondaryText,
            color = contentColor,
            textAlign = TextAlign.Center,
            style = Cozy.typo.labelLarge,
          )
        }
      } else {
        // This replaces the content color that Button provides, so content() and the label's
        // LocalContentColor lookup pick up the state color.
        CompositionLocalProvider(
          LocalContentColor provides contentColor,
        ) {
          content()
        }
      }
    }
  }
}
