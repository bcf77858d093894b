/*
 * Holds the search screen's query and results, starting empty with no results.
 */
package de.priviza.app.satellite.app.settings.integrations

data class IntegrationSearchScreenUiState(
    val searchQuery: String = "",
    val searchResults: IntegrationSearchResult = IntegrationSearchResult.NoIntegrationsFoundOrEmptyQuery(),
)
