/*
 * A full-screen integration search: the screen gets its view model from Koin, collects its UI
 * state, and draws it through a private content composable that holds no data of its own. User
 * input goes up to the view model as callbacks: query changes, back, and item clicks. One-off
 * effects come back as UI commands, which a LaunchedEffect turns into navigating back, opening a
 * detail screen or opening a landing page URL. While the screen is in composition the app's bottom
 * bar is hidden, and it is shown again once the screen leaves. The result area shows either a list
 * of matched integrations or a placeholder, with a no-results message above it.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ApiKeyIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.destinations.OAuthIntegrationDetailScreenDestination
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.ui.components.SatelliteSearchBar
import de.priviza.app.satellite.core.ui.components.animations.AnimatedNullableVisibility
import de.priviza.app.satellite.core.ui.components.integrations.IntegrationListItem
import de.priviza.app.satellite.core.ui.components.placeholder.IntegrationSearchPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel

/**
 * Registered as a root navigation graph destination. The navigator serves only the command
 * handling, and the app state serves only to toggle the bottom bar.
 */
@RootNavGraph
@Destination
@Composable
fun IntegrationSearchScreen(
    navigator: DestinationsNavigator,
    appState: SatelliteAppState,
) {
    val viewModel = koinViewModel<IntegrationSearchViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current

    // Keyed on Unit, so the bar is hidden once on entry rather than on every recomposition.
    // onDispose puts it back whichever way the screen leaves, so the hide and show calls stay
    // paired.
    DisposableEffect(Unit) {
        appState.hideBottomBar()

        onDispose {
            appState.showBottomBar()
        }
    }

    // The collector is keyed on Unit, so recomposition does not restart it. It runs for as long as
    // the screen is composed and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.uiCommands
            .collect { uiCommand ->
                when (uiCommand) {
                    is IntegrationSearchScreenUiCommand.NavigateBackToIntegrationListScreen -> {
                        // Popping this screen removes it from composition, which also runs the
                        // onDispose above and brings the bottom bar back.
                        navigator.navigateUp()
                    }

                    is IntegrationSearchScreenUiCommand.NavigateToIntegrationDetailScreen -> {
                        // Destination is chosen by isOAuth; both screens receive only the
                        // integration's name, so they must look the configuration up by that name
                        // again.
                        val isOAuth = uiCommand.integrationConfiguration.isOAuth
                        when {
                            // For example, a configuration with isOAuth true goes to the OAuth
                            // detail screen, and any other goes to the API key detail screen.
                            isOAuth -> navigator.navigate(OAuthIntegrationDetailScreenDestination(uiCommand.integrationConfiguration.name.value))
                            else -> navigator.navigate(ApiKeyIntegrationDetailScreenDestination(uiCommand.integrationConfiguration.name.value))
                        }
                    }

                    is IntegrationSearchScreenUiCommand.OpenLandingPageUrl -> {
                        // The URL object is turned into a string because the URI handler takes its
                        // target as a String.
                        uriHandler.openUri(uiCommand.integrationConfiguration.landingPageUrl.toString())
                    }
                }
            }
    }

    // Only the back click is wrapped in debouncedClick. The query and item callbacks are handed on
    // as plain method references to the view model.
    IntegrationSearchScreenContent(
        searchQuery = uiState.searchQuery,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onBackButtonClick = debouncedClick { viewModel.onNavigateBackToIntegrationListScreen() },
        searchResult = uiState.searchResults,
        onIntegrationClick = viewModel::onNavigateToIntegrationClicked,
    )
}

/**
 * Apart from the focus requester, nothing is remembered here. The query and results come in as
 * parameters, and every change goes back out through the callbacks.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun IntegrationSearchScreenContent(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    searchResult: IntegrationSearchResult,
    onIntegrationClick: (IntegrationConfiguration) -> Unit,
) {
    val searchFieldFocusRequester = remember { FocusRequester() }

    // Focus is requested once on entry. The same requester is passed as
    // focusRequester, so the search field is focused as soon as the screen opens.
    LaunchedEffect(Unit) {
        searchFieldFocusRequester.requestFocus()
    }

    // active is fixed to true, so the bar always shows its content area. onSearch does nothing
    // because results follow each query change through onQueryChange rather than a submit action.
    SatelliteSearchBar(
        query = searchQuery,
        onQueryChange = onSearchQueryChange,
        active = true,
        // Leaving the search mode closes the screen
        onActiveChange = { isActive ->
            if (!isActive) onBackButtonClick()
        },
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        onSearch = {},
        leadingIcon = {
            IconButton(onClick = onBackButtonClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back_24),
                    contentDescription = stringResource(id = R.string.generic_back_button),
                    tint = Cozy.color.primaryNew,
                )
            }
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = searchQuery.isNotBlank(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Clearing sends an empty string down the same onSearchQueryChange path as typing,
                // so the view model alone decides what an empty query shows. The button is only
                // visible while the query has a non-whitespace character.
                IconButton(onClick = { onSearchQueryChange("") }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_24),
                        contentDescription = stringResource(id = R.string.generic_clear_search_from_date_input),
                        tint = Cozy.color.primaryNew,
                    )
                }
            }
        },
        placeholder = {
            Text(
                text = stringResource(R.string.settings_integration_list_search_placeholder),
                color = Cozy.color.onSurfaceVariant,
            )
        },
        focusRequester = searchFieldFocusRequester,
    ) {
        // The result type picks the whole content: a list of matches, or the placeholder column
        // used both for no matches and for an empty query.
        when (searchResult) {
            is IntegrationSearchResult.IntegrationFound -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // toList() hands items a List. Each entry pairs a configuration with its connected
                // sync status, and both are passed to the list item.
                items(searchResult.integrationConfigurations.toList()) {
                    IntegrationListItem(
                        onIntegrationClick = onIntegrationClick,
                        integrationConfiguration = it.integrationConfiguration,
                        remoteConnectedIntegrationSyncStatus = it.connectedIntegrationStatus,
                        // The list fills the screen, so the last item rounds its own bottom corners
                        modifier = if (it == searchResult.integrationConfigurations.last()) {
                            // The outer LazyColumn clip rounds the list's top and bottom edges.
                            // With three results, only the third also clips its own bottom
                            // corners; the first two keep the plain Modifier.
                            Modifier.clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                        } else {
                            Modifier
                        },
                    )
                }
            }

            is IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The no-results block is driven by searchResult.query. The text is shown
                    // through the lambda's query value, and the fade and vertical expand or shrink
                    // animate it from the top edge.
                    AnimatedNullableVisibility(
                        searchResult.query,
                        fadeIn() + expandVertically(expandFrom = Alignment.Top),
                        fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
                    ) { query ->
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 40.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The query is inserted as the format argument of the headline string,
                            // so the message names the text that was searched.
                            Text(
                                text = stringResource(
                                    R.string.settings_integration_list_search_screen_no_results,
                                    query,
                                ),
                                style = Cozy.typo.titleMedium,
                                color = Cozy.color.onSurface,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.settings_integration_list_search_screen_no_results_subline),
                                style = Cozy.typo.bodyMedium,
                                color = Cozy.color.onSurface,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // The spacer and the placeholder sit outside the animated block, so they stay
                    // in place whether or not the no-results text is visible.
                    Spacer(Modifier.height(24.dp))
                    IntegrationSearchPlaceholder()
                }
        }
    }
}
