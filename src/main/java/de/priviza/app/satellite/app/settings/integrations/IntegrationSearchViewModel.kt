/*
 * Backs the integration search screen: typed text goes into searchQuery, and after a 300 ms pause
 * each new, distinct value runs runSearch. runSearch merges matching integrations with the
 * currently connected ones and yields a sorted result. uiState pairs the raw query with that
 * result, so the text field updates at once while results lag behind the debounce. Navigation and
 * link opening are sent as one-shot commands on uiCommands; a MutableSharedFlow with no replay or
 * buffer suspends emit until every collector has taken the command, and drops it if nothing is
 * collecting.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.toIntegrationConfigurationWithStatus
import de.priviza.app.satellite.core.domain.integrations.usecase.FindIntegrationsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlin.collections.toSortedSet
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal class IntegrationSearchViewModel(
    private val trackingService: TrackingService,
    private val findIntegrationsUseCase: FindIntegrationsUseCase,
    private val remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val featureToggleDataSource: FeatureToggleDataSource,
) : ViewModel() {

    /**
     * Commands are one-shot: a screen that subscribes later never sees earlier ones.
     */
    private val _uiCommands: MutableSharedFlow<IntegrationSearchScreenUiCommand> =
        MutableSharedFlow()
    val uiCommands: SharedFlow<IntegrationSearchScreenUiCommand> = _uiCommands.asSharedFlow()

    private val searchQuery = MutableStateFlow("")
    /**
     * Typing "ab", "abc", then "ab" within 300 ms runs at most one search, because
     * distinctUntilChanged drops a value equal to the last one. mapLatest cancels a running search
     * when a newer query arrives. The 5 s stop timeout keeps the search chain alive across short
     * gaps in subscribers.
     */
    private val result: StateFlow<IntegrationSearchResult> = searchQuery
        .debounce(SEARCH_DEBOUNCE_TIMEOUT)
        .distinctUntilChanged()
        .mapLatest(::runSearch)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeout = SEARCH_RESULT_SHARING_TIMEOUT),
            initialValue = IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery(),
        )

    /**
     * The query comes straight from searchQuery, not from result, so the field never waits for the
     * debounce.
     */
    val uiState: StateFlow<IntegrationSearchScreenUiState> = combine(
        searchQuery,
        result,
    ) { query, searchResult ->
        IntegrationSearchScreenUiState(
            searchQuery = query,
            searchResults = searchResult,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeout = SEARCH_RESULT_SHARING_TIMEOUT),
        initialValue = IntegrationSearchScreenUiState(),
    )

    private suspend fun runSearch(query: String): IntegrationSearchResult {
        // A blank query never calls the search and carries no query.
        return if (query.isBlank()) {
            IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery()
        } else {
            val integrations = findIntegrationsUseCase.search(query = query.trim())
            val unconnectedIntegrations = findIntegrationsUseCase.search(query = query.trim())
            val connectedIntegrations = remoteConnectedIntegrationDataSource.getIntegrations()
            // first() takes one snapshot of connected integrations, so changes to them show only
            // after the query changes.
            val connectedIntegrationsList = connectedIntegrations.first()
            val finalIntegrationList =
                unconnectedIntegrations.toIntegrationConfigurationWithStatus(
                    connectedIntegrations = connectedIntegrationsList,
                )
            // query keeps the trimmed-away query text as typed.
            if (integrations.isEmpty()) {
                IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery(query = query)
            } else {
                // Ordering follows the Comparable of the merged items, and items that compare as
                // equal are kept only once.
                IntegrationSearchResult.IntegrationFound(finalIntegrationList.toSortedSet())
            }
        }
    }

    /**
     * Within 300 ms of the last keystroke, result may still belong to the previous query.
     */
    fun onNavigateBackToIntegrationListScreen() = viewModelScope.launch {
        val query = searchQuery.value
        val searchResult = result.value
        // Cancellation is tracked only when a real query was left with no matches. A blank query,
        // or one that found integrations, is not tracked.
        if (query.isNotBlank() && searchResult is IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery) {
            trackingService.trackIntegrationSearchCancelled(query)
        }

        _uiCommands.emit(IntegrationSearchScreenUiCommand.NavigateBackToIntegrationListScreen)
    }

    fun onNavigateToIntegrationClicked(integrationConfiguration: IntegrationConfiguration) =
        viewModelScope.launch {
            trackingService.trackIntegrationListClicked(integrationConfiguration.displayName)
            // Only the toggle's current value is read, and the click is tracked before that value
            // decides the destination.
            if (featureToggleDataSource.hasIntegrations.first()) {
                _uiCommands.emit(
                    IntegrationSearchScreenUiCommand.NavigateToIntegrationDetailScreen(
                        integrationConfiguration = integrationConfiguration,
                    ),
                )
            } else {
                _uiCommands.emit(
                    IntegrationSearchScreenUiCommand.OpenLandingPageUrl(
                        integrationConfiguration = integrationConfiguration,
                    ),
                )
            }
        }

    fun onSearchQueryChange(it: String) {
        // The text is stored untrimmed; trimming happens only in runSearch.
        searchQuery.value = it
    }

    companion object {
        private val SEARCH_DEBOUNCE_TIMEOUT = 300.milliseconds
        private val SEARCH_RESULT_SHARING_TIMEOUT = 5.seconds
    }
}
