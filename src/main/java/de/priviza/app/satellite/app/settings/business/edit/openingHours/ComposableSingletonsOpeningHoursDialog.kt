/*
 * Supplies a stored composable lambda that shows a centered error message in the theme's critical
 * color, below an 8 dp gap. It is an AnimatedVisibilityScope extension, so it is meant as the
 * content of an AnimatedVisibility block and the caller decides when it appears.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

internal object ComposableSingletonsOpeningHoursDialog {
  // Error shown when the selected start time is not before the end time.
  val invalidTimeRangeError: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column {
      // Keeps a gap between the message and the content above it.
      Spacer(Modifier.height(8.dp))
      // Fills the width so the centered alignment spans the whole dialog.
      Text(
          text = "Die Startzeit muss vor der Endzeit liegen.",
          modifier = Modifier.fillMaxWidth(),
          color = Cozy.color.critical,
          textAlign = TextAlign.Center,
          style = Cozy.typo.bodyMedium,
      )
    }
  }
}
