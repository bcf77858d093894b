package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.avatar.model.Avatar

@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsTopAppBarWithChannelSwitcher {
  internal val lambda1065350507: @Composable RowScope.() -> Unit = {

  }

  /**
   * This shows the expanded state with switcherFraction 0f. Both samples share
   * the title, channel name, the "PP" avatar and one unread event.
   */
  private val expandedPreview: @Composable ColumnScope.() -> Unit = {
    TopAppBarWithChannelSwitcher(
        title = "Title",
        isLoading = false,
        onChannelSwitcherClick = {},
        channelName = "Peter Pansen",
        avatar = Avatar.InitialsAvatar("PP"),
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
        switcherFraction = 0f,
        isVisible = true,
        unreadEventCount = 1
    )
  }

  /**
   * This shows the collapsed state with switcherFraction 1f. initialHeightOffset is
   * -Float.MAX_VALUE, the most negative finite Float.
   */
  private val collapsedPreview: @Composable ColumnScope.() -> Unit = {
    TopAppBarWithChannelSwitcher(
        title = "Title",
        isLoading = false,
        onChannelSwitcherClick = {},
        channelName = "Peter Pansen",
        avatar = Avatar.InitialsAvatar("PP"),
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState(initialHeightOffset = -Float.MAX_VALUE)),
        switcherFraction = 1f,
        isVisible = true,
        unreadEventCount = 1
    )
  }
}
