package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.runtime.Composable
import b1.b4_2
import b1.e_2
import c0.e1_2
import c0.m_2
import de.priviza.app.satellite.core.domain.avatar.model.Avatar

internal object ComposableSingletonsTopAppBarWithChannelSwitcher {
  internal val lambda1065350507: @Composable e1_2.() -> Unit = {

  }

  /**
   * This shows the expanded state with default colors and collapsedFraction 0f. Both samples share
   * the title, channel name, the "PP" avatar and one line.
   */
  private val lambda1027327593: @Composable m_2.() -> Unit = {
    TopAppBarWithChannelSwitcher(
        title = "Title",
        titleActive = false,
        onNavigationIconClick = {},
        channelName = "Peter Pansen",
        avatar = Avatar.InitialsAvatar("PP"),
        colors = b4_2.a_5.o(),
        collapsedFraction = 0f,
        isTopAppBarShown = true,
        maxLines = 1
    )
  }

  /**
   * This shows the collapsed state with collapsedFraction 1f. initialHeightOffset is
   * -Float.MAX_VALUE, the most negative finite Float.
   */
  private val lambda1941274419: @Composable m_2.() -> Unit = {
    TopAppBarWithChannelSwitcher(
        title = "Title",
        titleActive = false,
        onNavigationIconClick = {},
        channelName = "Peter Pansen",
        avatar = Avatar.InitialsAvatar("PP"),
        colors = b4_2.a_5.o(e_2.n(initialHeightOffset = -Float.MAX_VALUE)),
        collapsedFraction = 1f,
        isTopAppBarShown = true,
        maxLines = 1
    )
  }
}
