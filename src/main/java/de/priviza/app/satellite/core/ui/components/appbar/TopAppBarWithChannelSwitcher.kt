package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.ChannelSwitcher
import de.priviza.app.satellite.core.ui.components.ChannelSwitcherLoadingState
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.event.UnreadEventCountContainer
import de.priviza.app.satellite.core.ui.theme.Cozy

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarWithChannelSwitcher(
    title: String,
    isLoading: Boolean,
    onChannelSwitcherClick: () -> Unit,
    channelName: String,
    avatar: Avatar,
    scrollBehavior: TopAppBarScrollBehavior,
    switcherFraction: Float,
    isVisible: Boolean,
    unreadEventCount: Int,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = Cozy.typo.headlineMedium,
                color = Cozy.color.onSurface,
            )
        },
        modifier = modifier,
        navigationIcon = {
            AnimatedVisibility(
                visible = isVisible,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Crossfade(
                    targetState = isLoading,
                    label = "TopAppBar ChannelSwitcher",
                ) {
                    if (it) {
                        ChannelSwitcherLoadingState(
                            modifier = Modifier.padding(horizontal = 12.dp),
                        )
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            AnimatedVisibility(visible = unreadEventCount > 0) {
                                UnreadEventCountContainer(
                                    unreadEventCount = unreadEventCount,
                                    onClick = onChannelSwitcherClick,
                                )
                            }
                            ChannelSwitcher(
                                channelName = channelName,
                                avatar = avatar,
                                progress = switcherFraction,
                                modifier = Modifier.padding(horizontal = 12.dp),
                                onClick = onChannelSwitcherClick,
                            )
                        }
                    }
                }

            }
        },
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        ),
        scrollBehavior = scrollBehavior,
    )
}
