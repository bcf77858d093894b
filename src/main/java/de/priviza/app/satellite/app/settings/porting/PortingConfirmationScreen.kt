/*
 * Shows a success page after a porting request: a green check icon, a centred headline and
 * subline, and a close button at the bottom. The private content takes only a click callback. The
 * public screen supplies a callback that pops back to the account screen, so the content itself
 * has no navigation dependency.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.icons.CheckmarkInFullCircle
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
private fun PortingConfirmationContent(onClick: () -> Unit) {
  Column(
    modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A fixed 96 dp top gap, rather than vertical centring, puts the icon at a set height from the
    // top.
    Spacer(Modifier.height(96.dp))
    // With a null content description, accessibility services skip the icon and the headline text
    // carries the message.
    Icon(
      imageVector = Cozy.icon.CheckmarkInFullCircle,
      contentDescription = null,
      modifier = Modifier.size(64.dp),
      tint = Cozy.color.satelliteGreen,
    )
    Spacer(Modifier.height(24.dp))
    Text(
      text = stringResource(R.string.porting_confirmation_headline),
      style = Cozy.typo.headlineMedium,
      textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(16.dp))
    Text(
      text = stringResource(R.string.porting_confirmation_subline),
      color = Cozy.color.onSurface,
      style = Cozy.typo.bodyMedium,
      textAlign = TextAlign.Center,
    )
    // This weighted spacer takes all leftover height in the full-size column, pushing the close
    // button to the bottom edge.
    Spacer(Modifier.weight(1f))
    // Unlike the dp sizes above, verticalPadding is passed as a plain Float.
    PrimaryButtonNovaWithKeyboardAnimation(
      text = stringResource(R.string.close),
      onClick = onClick,
      state = ButtonState.NORMAL,
      verticalPadding = 24f,
    )
  }
}

@Composable
fun PortingConfirmationScreen(navigator: DestinationsNavigator) {
  // Return to the account screen, keeping it on the back stack
  PortingConfirmationContent(onClick = { navigator.popBackStack(AccountScreenDestination, false) })
}
