/*
 * Shows a list of channels under a collapsing top bar, with an optional loading row and a feedback
 * button at the bottom. LegacyChannelListScreen gets its view model from Koin, collects the
 * channels and loading-finished flows into Compose state, and passes them with navigation
 * callbacks to LegacyChannelListContent. LegacyChannelListContent only renders what it is given
 * and reports clicks back through its lambda parameters. Tapping a row navigates to the edit
 * destination for that row's channel id.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import org.koin.compose.koinInject

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.LegacyChannelEditScreenDestination
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaListArrangement
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.repository.channel.ChannelListEntry
import de.priviza.app.satellite.ui.components.BetaFeedbackButton
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun LegacyChannelListContent(
    onBackClick: () -> Unit,
    channels: List<ChannelListEntry>,
    onChannelClick: (channelId: String) -> Unit,
    onSendBetaFeedbackClick: () -> Unit,
    isLoadingFinished: Boolean,
) {
    // The remembered state keeps the app bar's collapse offset across recompositions, and the
    // scroll behaviour reads and updates it as the list scrolls.
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)

    CozyComponentsTheme {
        // The nestedScroll modifier forwards scroll deltas from the LazyColumn below to the app
        // bar, so the bar collapses and expands as the list scrolls; without it the bar would stay
        // at full height.
        Column(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        ) {
            SatelliteMediumTopAppBar(
                title = stringResource(id = R.string.groups),
                navigationIcon = { BackIcon(onBackClick) },
                scrollBehavior = scrollBehavior,
                containerColor = Cozy.color.surface,
                scrolledContainerColor = Cozy.color.surface,
            )
            Column(
                modifier =
                    Modifier.background(Cozy.color.surface),
            ) {
                LazyColumn(
                    modifier =
                        Modifier
                            .padding(horizontal = 12.dp)
                            .clip(novaRoundedCornerShape),
                    verticalArrangement = novaListArrangement,
                ) {
                    // This row sits above the channel rows rather than replacing them, so channels
                    // that have already arrived are shown while loading continues.
                    if (!isLoadingFinished) {
                        item(key = "loading_spinner", content = loadingSpinnerItem)
                    }
                    // Lazy list keys must be unique, so two entries with the same channelId, or a
                    // channelId equal to "loading_spinner", make Compose throw at runtime.
                    items(
                        items = channels,
                        key = { it.channelId },
                    ) { channel ->
                        val isActive = channel.isUserActive
                        // The avatar is built from initials of the channel name, and the subtitle
                        // depends on isUserActive: true shows the "available" text and false shows
                        // "away".
                        AvatarListItem(
                            titleText = channel.channelName,
                            avatar = Avatar.InitialsAvatar(Initials.from(channel.channelName)),
                            subtitleText = stringResource(id = if (isActive) R.string.available else R.string.away),
                            onClick = {
                                onChannelClick(channel.channelId)
                            },
                        )
                    }
                }
            }
            // With weight 1 and fill true, the spacer takes up the leftover height, which pushes
            // the feedback button to the bottom of the screen when the list is short.
            Spacer(modifier = Modifier.weight(1f, true))
            BetaFeedbackButton(
                modifier = Modifier.height(52.dp),
                onClick = onSendBetaFeedbackClick,
            )
        }
    }
}

@Composable
internal fun LegacyChannelListScreen(navigator: DestinationsNavigator) {
    val viewModel = koinInject<LegacyChannelListViewModel>()
    // Until the flows first emit, the screen sees an empty list and false. As a result, the first
    // frame shows only the loading row.
    val channels by viewModel.channels.collectAsState(initial = emptyList())
    val isLoadingFinished by viewModel.loadingFinished.collectAsState(initial = false)

    // Navigation happens here, so the content composable stays independent of the navigator. A
    // clicked row's id becomes the argument of LegacyChannelEditScreenDestination.
    LegacyChannelListContent(
        onBackClick = backHandler(navigator),
        channels = channels,
        onChannelClick = { channelId ->
            navigator.navigate(
                LegacyChannelEditScreenDestination(channelId),
            )
        },
        onSendBetaFeedbackClick = viewModel::onSendBetaFeedbackClicked,
        isLoadingFinished = isLoadingFinished,
    )
}
