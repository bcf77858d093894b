/*
 * Shows the integration settings screen. IntegrationListScreen gets IntegrationListViewModel from
 * Koin, passes its uiState to IntegrationListContent, and turns its uiCommands into navigation or
 * an opened URL. IntegrationListContent draws a collapsing top bar and picks a body for the
 * Success, Loading or Error state. The Success body lists connected integrations first, then a
 * section header, then the other integrations. Item clicks go to integrationClicked, and any
 * navigation that follows happens only when a command arrives on the uiCommands collector.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ApiKeyIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.destinations.IntegrationSearchScreenDestination
import de.priviza.app.satellite.app.destinations.OAuthIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationWithStatus
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.integrations.IntegrationListItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Suppress("LongMethod")
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun IntegrationListContent(
    onBackClick: () -> Unit,
    onSearchButtonClick: () -> Unit,
    onIntegrationClick: (IntegrationConfiguration) -> Unit,
    uiState: IntegrationListUiState,
) {
    // enterAlways collapses the medium top app bar as the list scrolls up and brings it back on
    // any downward scroll. rememberTopAppBarState keeps the bar's offset across recompositions.
    val scrollBehavior =
        TopAppBarDefaults.enterAlwaysScrollBehavior(
            state = rememberTopAppBarState(),
        )
    // The nestedScroll modifier on this shared parent feeds the LazyColumn's scroll events to the
    // bar's scrollBehavior. Without it the bar would not react to scrolling.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Cozy.color.surface)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.contact_sync),
            navigationIcon = {
                BackIcon(onBackClick)
            },
            actions = {
                IconButton(onClick = onSearchButtonClick, content = IntegrationListSearchIcon.content)
            },
            scrollBehavior = scrollBehavior,
        )
        // The content key is the state's class, not the state itself. A move between Success,
        // Loading and Error counts as new content, but a new Success with different lists keeps
        // the same key.
        Crossfade(uiState, label = "", contentKey = { it::class }) { uiState ->
            when (uiState) {
                is IntegrationListUiState.Success -> {
                    IntegrationsList(
                        success = uiState,
                        onIntegrationClick = onIntegrationClick,
                    )
                }

                is IntegrationListUiState.Loading -> {
                    IntegrationListLoadingState()
                }

                is IntegrationListUiState.Error -> {
                    IntegrationListErrorState(
                        errorMessageStringId = uiState.errorMessageStringId,
                    )
                }
            }
        }
    }
}

@Composable
private fun IntegrationsList(
    success: IntegrationListUiState.Success,
    onIntegrationClick: (IntegrationConfiguration) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The description and the optional "connected" label sit in one item, so they scroll
            // together. With no connected integrations the label is dropped, and the
            // all-integrations header follows the description directly.
            item {
                Text(
                    text = stringResource(R.string.settings_integration_list_screen_description_header),
                    color = Cozy.color.onSurface,
                    style = Cozy.typo.bodyMedium,
                )

                if (success.connectedIntegrationConfigurations.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.settings_integration_list_screen_connected_integrations_section_label),
                        modifier =
                            Modifier
                                .padding(top = 22.dp, bottom = 8.dp),
                        color = Cozy.color.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                        style = Cozy.typo.bodyMedium,
                    )
                }
            }

            // Each row gets its whole section so IntegrationsAsListItems can tell whether it is
            // first or last. For example, with three connected integrations, row one has rounded
            // top corners, row two stays square and row three has rounded bottom corners.
            items(success.connectedIntegrationConfigurations) {
                IntegrationsAsListItems(
                    it,
                    success.connectedIntegrationConfigurations.toImmutableList(),
                    onIntegrationClick,
                )
            }

            // This header is emitted in every Success state, even when
            // otherIntegrationConfigurations is empty.
            item(content = allIntegrationsSectionHeader)

            items(success.otherIntegrationConfigurations) {
                IntegrationsAsListItems(
                    it,
                    success.otherIntegrationConfigurations.toImmutableList(),
                    onIntegrationClick,
                )
            }
        }
    }
}

/**
 * Builds the error body from the same description and all-integrations label that the Success list
 * uses, then the message text. The connected section never appears here.
 */
@Composable
fun IntegrationListErrorState(
    @StringRes errorMessageStringId: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            item(content = IntegrationListDescriptionHeader.content)
            item(content = IntegrationListAllIntegrationsLabel.content)
            item {
                Text(
                    text = stringResource(errorMessageStringId),
                    color = Cozy.color.onSurface,
                    style = Cozy.typo.bodyMedium,
                )
            }
        }
    }
}

@Destination
@Composable
fun IntegrationListScreen(navigator: DestinationsNavigator) {
    val viewModel: IntegrationListViewModel = koinViewModel()
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED,
    // and state always holds the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current
    // The Unit key starts this collector once and keeps it while the screen stays in composition.
    // It is cancelled when the screen leaves, so commands sent after that are not handled here.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect {
            when (it) {
                is IntegrationListUiCommand.NavigateToIntegrationDetails -> {
                    // isOAuth chooses between the OAuth and API-key detail screens. Both get the
                    // integration's name.value as their argument.
                    if (it.integrationConfiguration.isOAuth) {
                        navigator.navigate(OAuthIntegrationDetailScreenDestination(it.integrationConfiguration.name.value))
                    } else {
                        navigator.navigate(ApiKeyIntegrationDetailScreenDestination(it.integrationConfiguration.name.value))
                    }
                }

                is IntegrationListUiCommand.OpenLandingPageUrl -> {
                    // The landing page URL is turned into a string and passed to the platform URI
                    // handler, which opens it outside this screen.
                    uriHandler.openUri(it.integrationConfiguration.landingPageUrl.toString())
                }
            }
        }
    }

    IntegrationListContent(
        onBackClick = backHandler(navigator),
        onSearchButtonClick = {
            navigator.navigate(IntegrationSearchScreenDestination())
        },
        onIntegrationClick = { viewModel.integrationClicked(it) },
        uiState = state,
    )
}

/**
 * Uses equality against the first and last elements of list. The caller must pass a non-empty
 * list, because first() and last() throw on an empty one. The items() callers meet this, since the
 * list is the section containing status.
 */
@Composable
internal fun IntegrationsAsListItems(
    status: IntegrationConfigurationWithStatus,
    list: ImmutableList<IntegrationConfigurationWithStatus>,
    onClick: (IntegrationConfiguration) -> Unit,
) {
    IntegrationListItem(
        integrationConfiguration = status.integrationConfiguration,
        remoteConnectedIntegrationSyncStatus = status.connectedIntegrationStatus,
        // Round the top corners of the first item and the bottom corners of the last one
        modifier =
            Modifier.then(
                when (status) {
                    // when(status) compares with equals, so a one-element list matches both
                    // first() and last() and gets all four corners rounded. Any element equal to
                    // the first one would get rounded top corners too.
                    list.first() -> Modifier.clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    else -> Modifier
                },
            ).then(
                when (status) {
                    list.last() -> Modifier.clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
                    else -> Modifier
                },
            ),
        onIntegrationClick = onClick,
    )
}
