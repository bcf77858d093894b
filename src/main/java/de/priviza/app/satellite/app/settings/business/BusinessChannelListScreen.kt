/*
 * Shows the user's business channels in a Compose list hosted inside an inflated view-binding
 * layout, and leads from each channel or from channel creation to the channel detail screen. The
 * navigator overload resolves the view model and logger through Koin, registers an activity-result
 * launcher for the creation activity and sets the binding's `content` view to the second overload.
 * That overload collects the view model's uiState and passes plain values and callbacks to the
 * stateless ChannelListContent. Both a channel tap and a successful creation result build the same
 * SatelliteChannelDetailScreenDestination from a raw channel id and organisation id string.
 */
package de.priviza.app.satellite.app.settings.business

import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.SatelliteChannelDetailScreenDestination
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeBottomOnly
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShapeTopOnly
import de.priviza.app.satellite.core.ui.icons.Gear
import de.priviza.app.satellite.core.ui.icons.Plus
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.databinding.FragmentBusinessChannelsListBinding
import de.priviza.app.satellite.repository.channel.ChannelListEntry
import de.priviza.app.satellite.settings.submenus.business.create.CreateBusinessChannelActivity

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Navigation entry point; everything it needs comes from Koin or composition locals, and it hands
 * the inner screen lambdas that close over the navigator, the launcher and the current context.
 */
@Composable
fun BusinessChannelListScreen(navigator: DestinationsNavigator) {
    val viewModel = koinViewModel<BusinessChannelListViewModel>()
    val logger: Logger = koinInject()
    val context = LocalContext.current

    // Opens the detail screen of a newly created channel once both ids are returned
    val startCreateBusinessChannelActivityLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            activityResult.data?.getStringExtra("CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_CHANNEL_ID")?.let { channelId ->
                activityResult.data?.getStringExtra("CREATE_BUSINESS_CHANNEL_ACTIVITY_RESULT_ORGANISATION_ID")?.let { organisationId ->
                    navigator.navigate(
                        SatelliteChannelDetailScreenDestination(
                            channelId = ChannelId(channelId),
                            organisationId = OrganisationId(organisationId),
                        ),
                    )
                }
            }
        }

    // The trailing lambda is the binding's update block, so it runs after inflation and again each
    // time AndroidViewBinding re-runs it, re-logging and re-setting the Compose content each time.
    AndroidViewBinding(
        factory = FragmentBusinessChannelsListBinding::inflate,
        modifier = Modifier.background(color = Cozy.color.surface).systemBarsPadding(),
    ) {
        logger.v("ChannelList Debugger: view Created")
        // The inner overload is wrapped in CozyComponentsTheme here because the content is a
        // separate Compose root inside the inflated layout.
        content.setContent {
            CozyComponentsTheme {
                // Both navigation paths wrap the string ids in ChannelId and OrganisationId only
                // at this point; below this call they travel as plain strings in the order
                // channelId, organisationId.
                BusinessChannelListScreen(
                    onBackClick = backHandler(navigator),
                    viewModel = viewModel,
                    startCreateBusinessChannelActivity = {
                        startCreateBusinessChannelActivityLauncher.launch(Intent(context, CreateBusinessChannelActivity::class.java))
                    },
                    navigateToBusinessChannelEdit = { channelId: String, organisationId: String ->
                        navigator.navigate(
                            SatelliteChannelDetailScreenDestination(
                                channelId = ChannelId(channelId),
                                organisationId = OrganisationId(organisationId),
                            ),
                        )
                    },
                )
            }
        }
    }
}

/**
 * Holds no state of its own beyond the app bar scroll state; every value and callback comes in as
 * a parameter. With the defaults it shows an empty list with the spinner visible, because
 * loadingFinished starts as false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelListContent(
    onBusinessAccountSettingsClick: () -> Unit,
    shouldShowBusinessAccountSettings: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onChannelClick: (String, String) -> Unit = { _, _ -> },
    loadingFinished: Boolean = false,
    startCreateBusinessChannelActivity: () -> Unit = { },
    channels: ImmutableList<ChannelListEntry> = persistentListOf(),
) {
    // The top app bar collapses as the list scrolls up and expands again when the list returns to
    // its top; its state is remembered across recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // The nested scroll connection sits on the Column so that scroll events from the LazyColumn
    // inside it reach the scroll behavior that drives the app bar.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = Cozy.color.surface)
                .testTag("businessChannelList")
                .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.business),
            navigationIcon = { BackIcon(onBackClick) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )

        LazyColumn(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The spinner is its own keyed item above the rows, so channels already present still
            // render below it while loading continues.
            if (!loadingFinished) {
                item(key = "loading_spinner") {
                    CircularProgressIndicator()
                }
            }
            // Rows are keyed by channelId so they keep their identity when the list changes;
            // LazyColumn requires keys to be unique, so two entries with the same channelId would
            // fail at runtime.
            itemsIndexed(channels, key = { _, channel -> channel.channelId }) { index, channel ->
                val rcs =
                    when {
                        // Corner shape by position, checked in this order: with 3 channels, index
                        // 0 gets the top-only shape, index 1 falls to the square 0.dp shape and
                        // index 2 the bottom-only shape. A single channel must be caught first,
                        // otherwise index 0 would take the top-only shape and lose its bottom
                        // corners.
                        channels.size == 1 -> novaRoundedCornerShape
                        index == 0 -> novaRoundedCornerShapeTopOnly
                        index >= channels.size - 1 -> novaRoundedCornerShapeBottomOnly
                        else -> RoundedCornerShape(0.dp)
                    }
                // Status text depends only on the entry's isUserActive flag.
                val statusText =
                    stringResource(if (channel.isUserActive) R.string.available else R.string.away)
                AvatarListItem(
                    channel.channelName,
                    Avatar.InitialsAvatar(Initials.from(channel.channelName)),
                    Modifier.clip(rcs),
                    statusText,
                    onClick = { onChannelClick(channel.channelId, channel.organisationId) },
                )
            }
            // The add button's shape follows the manage-account button below it: when that button
            // is shown, only the top corners are rounded so the two read as one group; otherwise
            // it is rounded on all sides.
            item {
                Spacer(modifier = Modifier.height(8.dp))

                ButtonListItem(
                    modifier = Modifier.clip(shape = if (shouldShowBusinessAccountSettings) novaRoundedCornerShapeTopOnly else novaRoundedCornerShape),
                    text = stringResource(id = R.string.business_add_channel),
                    onClick = startCreateBusinessChannelActivity,
                    icon = Cozy.icon.Plus,
                )
            }
            // The Crossfade animates the manage-account button in and out; when the flag is false
            // this item renders nothing, which matches the add button's fully rounded shape above.
            item {
                Crossfade(
                    targetState = shouldShowBusinessAccountSettings,
                    label = "shouldShowBusinessAccountSettings",
                ) {
                    if (it) {
                        Spacer(modifier = Modifier.height(8.dp))

                        ButtonListItem(
                            modifier = Modifier.clip(shape = novaRoundedCornerShapeBottomOnly),
                            text = stringResource(id = R.string.business_channel_manage_account),
                            onClick = onBusinessAccountSettingsClick,
                            icon = Cozy.icon.Gear,
                        )
                    }
                }
            }
            // The trailing spacer takes the height of the navigation bar inset so the last button
            // can scroll clear of it.
            item {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * Adapts the view model to ChannelListContent, adding analytics and opening a URL for the
 * manage-account action and forwarding the rest of the callbacks unchanged.
 */
@Composable
fun BusinessChannelListScreen(
    onBackClick: () -> Unit,
    viewModel: BusinessChannelListViewModel,
    startCreateBusinessChannelActivity: () -> Unit,
    navigateToBusinessChannelEdit: (String, String) -> Unit,
) {
    val uriHandler = LocalUriHandler.current

    // Collection runs only while the lifecycle is at least started, and each new state recomposes
    // this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The manage-account lambda reads uiState when clicked, so it opens the service URL current at
    // that moment, after the tracking call has been made.
    ChannelListContent(
        channels = uiState.channels.toImmutableList(),
        loadingFinished = uiState.loadingFinished,
        onBusinessAccountSettingsClick = {
            viewModel.trackManageBusinessAccountClicked()
            uriHandler.openUri(uiState.businessAccountServiceUrl)
        },
        shouldShowBusinessAccountSettings = uiState.shouldShowBusinessAccountSettings,
        onBackClick = onBackClick,
        onChannelClick = { channelId: String, organisationId: String ->
            navigateToBusinessChannelEdit(channelId, organisationId)
        },
        startCreateBusinessChannelActivity = startCreateBusinessChannelActivity,
    )
}
