/*
 * Draws the full-screen incoming-call UI purely from its parameters, keeping no state of its own.
 * It shows a fixed header, an optional recipient line, an optional photo, and the caller's name
 * and number. A bottom row of hang-up and accept buttons only forwards clicks to the supplied
 * callbacks. The outer column splits the caller block and the button row apart, so the buttons
 * rest at the bottom of the safe drawing area.
 */
package de.priviza.app.satellite.call.ringing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.call.AcceptCallButton
import de.priviza.app.satellite.ui.call.ContactImage
import de.priviza.app.satellite.ui.call.ContactName
import de.priviza.app.satellite.ui.call.HangupCallButton

@Composable
fun RingingScreenContent(
  name: String?,
  formattedNumber: String,
  photoUri: String?,
  recipientName: String?,
  modifier: Modifier = Modifier,
  onAccept: () -> Unit = { },
  onHangup: () -> Unit = { }
) {
  // SpaceBetween pushes the caller block to the top and the button row to the bottom.
  // safeDrawingPadding is applied before the extra padding, so that spacing is added inside the
  // system-bar insets.
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(Cozy.color.surface)
      .safeDrawingPadding()
      .padding(horizontal = 20.dp, vertical = Cozy.dimension.grid5),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
          text = stringResource(R.string.notification_incoming_call_content),
          color = Cozy.color.onSurfaceVariant,
          style = Cozy.typo.bodyMedium
        )
        // The recipient line is shown only when recipientName is non-null, and it animates in and
        // out as that changes.
        AnimatedVisibility(
          visible = recipientName != null
        ) {

          Text(
            text = "\uD83D\uDC65 $recipientName",
            modifier = Modifier.padding(top = 4.dp),
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.titleMedium
          )
        }
      }
      Spacer(Modifier.height(Cozy.dimension.grid7))

      // A null photoUri removes the image entirely, and clearAndSetSemantics hides it from
      // accessibility services.
      AnimatedVisibility(visible = photoUri != null) {
        ContactImage(
          photoUri,
          Modifier
            .padding(bottom = 20.dp)
            .size(Cozy.dimension.grid12)
            .clearAndSetSemantics { }
        )
      }

      Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // For example, name "anonymous" shows the localized unknown text, and a null name shows
        // formattedNumber instead. Any other name, such as "Anna", is shown as given.
        ContactName(
          when (name) {
            "anonymous" -> stringResource(R.string.unknown)
            null -> formattedNumber
            else -> name
          }
        )
        // The number line appears only when a name exists, so a null name never shows the number
        // twice. With "anonymous" it still appears below the unknown label.
        AnimatedVisibility(visible = name != null) {
          Text(
            text = formattedNumber,
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.titleMedium
          )
        }
      }
    }

    // SpaceBetween places hang-up at the left edge and accept at the right edge.
    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
      horizontalArrangement = Arrangement.SpaceBetween
    ) {
      HangupCallButton(onClick = onHangup)
      AcceptCallButton(onClick = onAccept)
    }
  }
}
