/*
 * Shows the user's groupings with their channels under a collapsing top bar, and a faded
 * placeholder skeleton while data loads. ChannelsOverviewScreen gets its view model from Koin,
 * collects its uiState, and crossfades between the loading layout and ChannelsOverviewContent.
 * Grouping and channel clicks go to the view model, which replies with OrgNavigationAction
 * commands on uiCommands; a LaunchedEffect turns each one into a navigation call or a custom tab.
 * Channel creation skips the view model: it starts CreateBusinessChannelActivity for a result and
 * opens the new channel's detail screen once both ids come back.
 */
package de.priviza.app.satellite.app.settings.channels

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.LegacyChannelEditScreenDestination
import de.priviza.app.satellite.app.destinations.SatelliteChannelDetailScreenDestination
import de.priviza.app.satellite.app.destinations.PrivizaChannelDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.TelephonySettingsScreenDestination
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholderVariants
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.settings.submenus.business.create.CreateBusinessChannelActivity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.receiveAsFlow
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless list layout that renders one OrganisationItemView per grouping and passes every click
 * up through its callbacks. Each callback defaults to a no-op, so leaving one out makes that click
 * do nothing.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun ChannelsOverviewContent(
    modifier: Modifier = Modifier,
    groupings: ImmutableList<Grouping> = persistentListOf(),
    onBackClick: () -> Unit = {},
    onEditOrganisationClick: (Grouping) -> Unit = {},
    onChannelClick: (Channel, OrganisationId?) -> Unit = { _, _ -> },
    onCreateChannelClick: () -> Unit = {},
) {
    // The scroll state is remembered across recompositions; with enterAlways the bar collapses as
    // the list scrolls forward and comes back on any backward scroll.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    // nestedScroll sits on the outer Column so scroll deltas from the LazyColumn below reach the
    // scroll behaviour. Without it the top bar would never collapse.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.numbers_and_groups_settings),
            navigationIcon = { BackIcon(onClick = onBackClick) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        LazyColumn {
            // No key is passed, so rows are matched by position. Inserting or removing a grouping
            // shifts the identity and remembered state of every row after it.
            items(groupings.toList()) { org ->
                OrganisationItemView(
                    grouping = org,
                    onEditClick = { onEditOrganisationClick(org) },
                    onChannelClick = onChannelClick,
                    onCreateChannelClick = onCreateChannelClick,
                )
            }
        }
    }
}

@Composable
fun ChannelsOverviewScreen(navigator: DestinationsNavigator) {
    // Koin supplies a ViewModel-scoped instance, so it and its pending commands outlive
    // recomposition and configuration changes.
    val channelsOverviewViewModel = koinViewModel<ChannelsOverviewViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so updates are not drawn for a
    // screen in the background.
    val uiState by channelsOverviewViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Opens the newly created channel once the creation activity returns its ids.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intent = result.data ?: return@rememberLauncherForActivityResult
            // Both extras are required. A cancelled activity with no data, or a result that lacks
            // either id, returns early and leaves the user on this screen.
            val channelId =
                intent.getStringExtra("CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_CHANNEL_ID")
                    ?: return@rememberLauncherForActivityResult
            val orgId =
                intent.getStringExtra("CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_ORGANISATION_ID")
                    ?: return@rememberLauncherForActivityResult
            // The raw strings are wrapped into typed ids only here, after both are known to be
            // non-null.
            navigator.navigate(SatelliteChannelDetailScreenDestination(ChannelId(channelId), OrganisationId(orgId)))
        }

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves. receiveAsFlow consumes each command once, so a navigation is not
    // replayed on recomposition.
    LaunchedEffect(Unit) {
        channelsOverviewViewModel.uiCommands.receiveAsFlow().collect { navigationAction ->
            when (navigationAction) {
                is OrgNavigationAction.ShowCustomTab -> {
                    // A default custom tab with no toolbar styling. The context must be able to
                    // start activities, which LocalContext provides here.
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(
                        context,
                        navigationAction.uri,
                    )
                }
                is OrgNavigationAction.GoToSatelliteChannelDetail ->
                    navigator.navigate(
                        SatelliteChannelDetailScreenDestination(
                            channelId = navigationAction.channelId,
                            organisationId = navigationAction.organisationId,
                        ),
                    )
                is OrgNavigationAction.GoToLegacyChannelSettings ->
                    navigator.navigate(LegacyChannelEditScreenDestination(channelId = navigationAction.channelId.id))
                is OrgNavigationAction.GoToReachabilitySettings ->
                    navigator.navigate(TelephonySettingsScreenDestination)
                is OrgNavigationAction.GoToPrivizaChannelDetail -> navigator.navigate(
                    PrivizaChannelDetailsScreenDestination(navigationAction.channelId),
                )
            }
        }
    }

    // The key is the state's class name, so the fade runs only when switching between Loading and
    // Loaded. A new Loaded value with changed groupings updates in place without animating.
    Crossfade(uiState, contentKey = { it::class.toString() }) {
        when (it) {
            // Loading is compared by equality, so it is a single object. Loaded is matched by type
            // because it carries data.
            ChannelsOverviewUiState.Loading -> {
                // Back in both states pops the navigator's back stack, so it works the same
                // whether or not loading has finished.
                LoadingChannelOverview(onBackClick = navigator::popBackStack)
            }

            is ChannelsOverviewUiState.Loaded -> ChannelsOverviewContent(
                groupings = it.orgsWithChannels.toImmutableList(),
                onBackClick = { navigator.popBackStack() },
                onEditOrganisationClick = {
                    channelsOverviewViewModel.navigateToEditGroupingScreen(it)
                },
                onChannelClick = { channel: Channel, orgId: OrganisationId? ->
                    channelsOverviewViewModel.navigateToChannelScreen(channel, orgId)
                },
                onCreateChannelClick = {
                    val intent = Intent(context, CreateBusinessChannelActivity::class.java)
                    launcher.launch(intent)
                },
            )
        }
    }
}

/**
 * Loading skeleton that uses the same title bar as the loaded list. Below it are four placeholder
 * rows that alternate long and short and fade through alpha 1, 0.75, 0.5 and 0.25, suggesting more
 * content beneath.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun LoadingChannelOverview(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
) {
    // The loading view keeps its own scroll state, so the bar's collapsed position does not carry
    // over to the loaded view when the crossfade swaps them.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    // Only this layout is wrapped in CozyComponentsTheme. The loaded content relies on whatever
    // theme surrounds the screen.
    CozyComponentsTheme {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(Cozy.color.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Same title and surface colours as the loaded bar, so the header stays steady during
            // the crossfade.
            SatelliteMediumTopAppBar(
                title = stringResource(R.string.numbers_and_groups_settings),
                navigationIcon = { BackIcon(onClick = onBackClick) },
                scrollBehavior = scrollBehavior,
                containerColor = Cozy.color.surface,
                scrolledContainerColor = Cozy.color.surface,
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
            ) {
                // Spacing is 16 dp before the first row, 8 dp between rows and 24 dp after the
                // last.
                Spacer(modifier = Modifier.height(16.dp))

                ContactPlaceholder(ContactPlaceholderVariants.LONG, Modifier, false)

                Spacer(modifier = Modifier.height(8.dp))

                ContactPlaceholder(
                    ContactPlaceholderVariants.SHORT,
                    Modifier.alpha(0.75f),
                    false,
                )

                Spacer(modifier = Modifier.height(8.dp))

                ContactPlaceholder(
                    ContactPlaceholderVariants.LONG,
                    Modifier.alpha(0.5f),
                    false,
                )

                Spacer(modifier = Modifier.height(8.dp))

                ContactPlaceholder(
                    ContactPlaceholderVariants.SHORT,
                    Modifier.alpha(0.25f),
                    false,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
