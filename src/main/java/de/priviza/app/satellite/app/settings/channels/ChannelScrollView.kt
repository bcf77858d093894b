/*
 * Lays out a full-screen page with a large collapsing top app bar above caller-supplied content.
 * One scroll behavior is shared by the bar and the column's nested-scroll connection, so scrolling
 * the content drives the bar's collapse. The title row shows an optional avatar before a
 * single-line title. The back icon forwards to the caller's callback.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * The opt-in is needed because the Material 3 top app bar scroll-behavior APIs used here are
 * marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelScrollView(
    modifier: Modifier = Modifier,
    title: String? = null,
    avatar: Avatar? = null,
    onBackClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // The app bar collapses as the content below it scrolls.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    CozyComponentsTheme {
        // The nested-scroll connection must sit on this parent so that scroll events from
        // scrollable children inside content reach the app bar. Without it the bar would stay
        // expanded.
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(Cozy.color.surface)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SatelliteLargeTopAppBar(
                title = {
                    if (title != null) {
                        // A null title leaves the slot empty, so the avatar is skipped as well
                        // even when one is given.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (avatar != null) {
                                AvatarView(avatar = avatar, showBadge = false)
                            }
                            // One line with an ellipsis keeps long titles from wrapping inside the
                            // bar.
                            Text(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = Cozy.typo.titleLarge,
                            )
                        }
                    }
                },
                navigationIcon = {
                    BackIcon(onClick = onBackClick)
                },
                scrollBehavior = scrollBehavior,
            )
            // A fixed 16 dp gap separates the bar from the content.
            Spacer(modifier = Modifier.height(16.dp))
            content()
        }
    }
}
