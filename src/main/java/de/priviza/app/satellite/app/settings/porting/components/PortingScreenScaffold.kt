/*
 * Builds the common frame of a porting step screen: a top bar with optional back and abort icon
 * buttons, then an indented header with an optional progress bar and the title, then the caller's
 * content. The scaffold keeps no state of its own, so visibility flags, progress fraction and
 * click callbacks all come from the caller on each recomposition. The private bar helper turns the
 * progress value into a filled share of the track width.
 */
package de.priviza.app.satellite.app.settings.porting.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon as ComposeIcon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.navigationBarsPadding

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PortingScreenScaffold(
  title: String,
  modifier: Modifier = Modifier,
  showProgress: Boolean = true,
  progress: Float = 0.5f,
  showBackButton: Boolean = true,
  showAbortButton: Boolean = true,
  onBackClick: () -> Unit = {},
  onCloseClick: () -> Unit = {},
  content: @Composable ColumnScope.() -> Unit = {},
) {
  // The navigation-bar inset is added after the caller's modifier, so it pads inside any size or
  // padding the caller sets.
  Column(modifier = modifier.navigationBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The app bar gets an empty title because the screen title is drawn lower down, under the
    // progress bar.
    TopAppBar(
      title = {},
      navigationIcon = {
        if (showBackButton)
          IconButton(onClick = onBackClick) {
            ComposeIcon(imageVector = Cozy.icon.ArrowLeft, contentDescription = stringResource(R.string.back), tint = Cozy.color.onSurface)
          }
      },
      actions = {
        if (showAbortButton)
          IconButton(onClick = onCloseClick) {
            ComposeIcon(imageVector = Cozy.icon.Close, contentDescription = stringResource(R.string.abort), tint = Cozy.color.onSurface)
          }
      },
      colors = TopAppBarDefaults.topAppBarColors(containerColor = Cozy.color.surface),
    )
    // Only this header block gets the 24dp side padding; content() sits outside it, so callers
    // must pad their own content.
    Column(
      modifier = Modifier.padding(horizontal = 24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      if (showProgress) PortingProgressBar(progress)
      // This spacer is kept when the progress bar is hidden, so the title still sits 24dp below
      // the top bar.
      Spacer(Modifier.height(24.dp))
      Text(text = title, style = Cozy.typo.headlineSmall)
    }
    Spacer(Modifier.height(24.dp))
    // Content runs in the outer column's scope, so its children stack below the spacer with top
    // arrangement.
    content()
  }
}

// Thin rounded track, filled with the accent color to the given fraction of its width.
@Composable
private fun PortingProgressBar(progress: Float = 0.55f) {
  // The outer box is the full-width 4dp track, tinted with the accent at 7% alpha.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(4.dp)
      .background(Cozy.color.satelliteGreen.copy(alpha = 0.07f), CircleShape),
  ) {
    // The fill draws only over the width that fillMaxWidth sets, so a progress of 0.5 on a 300dp
    // track paints 150dp.
    Box(
      modifier = Modifier
        .background(Cozy.color.satelliteGreen, CircleShape)
        .fillMaxWidth(progress)
        .fillMaxHeight(),
    )
  }
}
