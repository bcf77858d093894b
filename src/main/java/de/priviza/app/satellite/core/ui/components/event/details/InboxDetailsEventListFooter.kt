/*
 * Draws the footer under an inbox event list, switching with a fade between two layouts depending
 * on whether the event is open. When it is open, a caption sits above a row holding a
 * mark-all-as-read button and, if requested, a call button. When it is not open, a single
 * full-width button marks everything as open. The haptic confirm plays on the read and
 * mark-as-open buttons before their callbacks run.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.haptic.playHapticFeedbackConfirm
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun InboxDetailsEventListFooter(
  isOpen: Boolean,
  onMarkAllAsReadClick: () -> Unit,
  onCallClick: () -> Unit,
  onMarkAllAsOpenClick: () -> Unit,
  showCallButton: Boolean,
  modifier: Modifier = Modifier,
) {
  // Keyed on isOpen. The incoming footer fades in over 220 ms after a 90 ms delay, while the
  // outgoing one fades out in 90 ms, so the old footer is fully gone before the new one starts to
  // appear.
  AnimatedContent(
    targetState = isOpen,
    transitionSpec = {
      fadeIn(tween(durationMillis = 220, delayMillis = 90)) togetherWith fadeOut(
        tween(
          durationMillis = 90,
        ),
      )
    },
    label = "InboxDetailsEventListFooter",
  ) { isOpen ->
    val view = LocalView.current
    // This isOpen is the lambda's own state, not the parameter, so during a transition each side
    // keeps drawing its own branch.
    when {
      isOpen -> {
        OpenEventFooter(
          onMarkAllAsReadClick = onMarkAllAsReadClick,
          modifier = modifier,
          onCallClick = onCallClick,
          showCallButton = showCallButton,
        )
      }

      else -> {
        // This branch builds its own full-width, 16 dp padded modifier, so the caller's modifier
        // only reaches the open footer.
        FooterButton(
          onClick = {
            playHapticFeedbackConfirm(view)
            onMarkAllAsOpenClick.invoke()
          },
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        ) {
          Text(text = stringResource(R.string.inbox_detail_request_dialog_request_edit))
        }
      }
    }
  }
}

@Composable
private fun OpenEventFooter(
  onMarkAllAsReadClick: () -> Unit,
  onCallClick: () -> Unit,
  showCallButton: Boolean,
  modifier: Modifier = Modifier,
) {
  // Read here so the read button's click can play haptic feedback on the hosting view.
  val view = LocalView.current
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = stringResource(R.string.inbox_detail_request_dialog_request_open),
      color = Cozy.color.onSurfaceVariant,
      style = Cozy.typo.bodySmall,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // IntrinsicSize.Min, together with fillMaxHeight on each button, makes both buttons as tall as
    // the taller label, so a wrapped label keeps them even.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(horizontal = 16.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // With weight 1f, the read button fills the whole row when alone and shares it equally with
      // the call button, after the 8 dp spacer, when both are shown.
      FooterButton(
        onClick = {
          playHapticFeedbackConfirm(view)
          onMarkAllAsReadClick.invoke()
        },
        modifier = Modifier
          .weight(1f)
          .fillMaxHeight(),
      ) {
        Text(
          text = stringResource(R.string.inbox_detail_request_dialog_read),
          textAlign = TextAlign.Center,
        )
      }
      if (showCallButton) {
        Spacer(modifier = Modifier.width(8.dp))
        // Unlike the read button, this one forwards the click directly with no haptic feedback.
        FooterButton(
          onClick = onCallClick,
          modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
        ) {
          Text(
            text = stringResource(R.string.inbox_detail_request_dialog_call),
            textAlign = TextAlign.Center,
          )
        }
      }
    }
  }
}
