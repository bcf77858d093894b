package de.priviza.app.satellite.app.settings.business

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import de.priviza.app.satellite.ui.components.LoadingSpinner

/**
 * wrapContentSize centers the spinner within the full-width, 32dp-padded item.
 */
internal val loadingSpinnerItem: @Composable LazyItemScope.() -> Unit = {
  LoadingSpinner(
    Modifier
      .fillMaxWidth()
      .padding(32.dp)
      .wrapContentSize(Alignment.Center),
    color = Cozy.color.onSurfaceVariant,
  )
}

/**
 * Adds 16dp of vertical space as its own lazy list item.
 */
internal val verticalSpacerItem: @Composable LazyItemScope.() -> Unit = {
  Spacer(Modifier.height(16.dp))
}

// Sample content showing the channel list with example entries and no-op callbacks
private val channelListPreviewContent: @Composable () -> Unit = {
  Column(modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)) {
    // The first three arguments are positional, so they bind by ChannelListContent's parameter
    // order; reordering that signature silently changes what receives the true flag. The example
    // channels are passed in.
    ChannelListContent(
      {},
      true,
      {},
      startCreateBusinessChannelActivity = {},
      channels = ChannelDataRepository.EXAMPLE_CHANNEL_LIST,
    )
  }
}
