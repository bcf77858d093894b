/*
 * Shows a full-screen searchable list of porting providers and returns the chosen provider's id to
 * the previous destination. The screen composable reads state from a Koin-provided view model and
 * passes plain values and callbacks to the stateless content composable, which draws the search
 * bar and the list. When the state holds a non-null result list, that list replaces the full list,
 * and an empty result adds a message above it. Picking a provider first notifies the view model,
 * then navigates back with the id as the result.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.ui.components.SatelliteSearchBar
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun PortingProviderSelectionScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<String>,
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions and
    // configuration changes reuse it rather than creating a fresh one.
    val viewModel: PortingProviderSelectionViewModel = koinViewModel<PortingProviderSelectionViewModel>()

    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition with the three fields read below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val allProviders = uiState.allProviders
    val searchResults = uiState.searchResults
    val searchQuery = uiState.searchQuery

    // The same callback serves the back arrow and the collapse of the search bar, so both exits
    // take one path.
    val onBackClick = backHandler(navigator)

    // In the selection lambda the view model is told first and navigation happens second, so the
    // view model sees the choice before the screen leaves; the result is the raw string value of
    // the provider id, as ResultBackNavigator<String> requires.
    PortingProviderSelectionContent(
        allProviders = allProviders,
        searchResults = searchResults,
        searchQuery = searchQuery,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onBackClick = onBackClick,
        onClearSearch = viewModel::onClearSearch,
        onPortingProviderSelect = { portingProvider: PortingProvider ->
            viewModel.onPortingProviderSelected(portingProvider)
            resultNavigator.navigateBack(portingProvider.id.value)
        }
    )
}


/**
 * Holds no state of its own apart from focus; searchResults being null means no filtered result
 * exists, and the full list is shown instead.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun PortingProviderSelectionContent(
    allProviders: ImmutableList<PortingProvider>,
    searchResults: ImmutableList<PortingProvider>?,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onClearSearch: () -> Unit,
    onPortingProviderSelect: (PortingProvider) -> Unit
) {
    // Remembering the requester keeps the same instance across recompositions, so the one-time
    // focus request below targets the field that is actually attached.
    val searchFieldFocusRequester = remember { FocusRequester() }

    // The Unit key runs this once on entering composition, so focus is requested only on first
    // display and not after every keystroke.
    LaunchedEffect(Unit) {
        searchFieldFocusRequester.requestFocus()
    }

    // The bar is fixed as active, so it is always expanded; onSearch does nothing because results
    // change only through onSearchQueryChange, and imePadding keeps the list above the keyboard.
    SatelliteSearchBar(
        query = searchQuery,
        onQueryChange = onSearchQueryChange,
        onSearch = {},
        active = true,
        // Leaving the expanded search bar navigates back
        onActiveChange = { if (!it) onBackClick() },
        modifier = Modifier.imePadding().navigationBarsPadding(),
        trailingIcon = {
            AnimatedVisibility(
                visible = searchQuery.isNotBlank(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Shown only when the query is not blank, so a query of only spaces hides the
                // clear button.
                IconButton(onClick = onClearSearch) {
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = stringResource(R.string.porting_portinginformation_phonenumber_input_clear)
                    )
                }
            }
        },
        leadingIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.all_button_back)
                )
            }
        },
        placeholder = providerSearchPlaceholder,
        colors = SearchBarDefaults.colors(),
        focusRequester = searchFieldFocusRequester,
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Assigned exactly once in each branch, so it can stay a val.
            val providers: List<PortingProvider>
            if (searchResults != null) {
                // The empty-state item is added before the rows, so it sits at the top; for
                // example, a query with no match yields an empty non-null list, giving one
                // EmptyState item and zero provider rows.
                if (searchResults.isEmpty()) {
                    item {
                        EmptyState(
                            searchQuery = searchQuery,
                        )
                    }
                }

                providers = searchResults
            } else {
                providers = allProviders
            }

            // No key is given, so rows are identified by position; each row hands its own provider
            // to the selection callback.
            items(providers) { portingProvider ->
                TextButton(
                    onClick = { onPortingProviderSelect(portingProvider) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = Cozy.color.surface1,
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 16.dp)
                ) {
                    Text(
                        text = portingProvider.brandName.value,
                        modifier = Modifier.fillMaxWidth(),
                        style = Cozy.typo.titleMedium,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}

/**
 * Two centred lines of text with a 32 dp gap above them; only the first line depends on the query.
 */
@Composable
private fun EmptyState(
    searchQuery: String,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // The current query is passed as a format argument, so the message repeats what the user
        // typed.
        Text(
            stringResource(R.string.porting_number_provider_empty_state_line_1, searchQuery),
            style = Cozy.typo.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            stringResource(R.string.porting_number_provider_empty_state_line_2),
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodyMedium
        )
    }
}
