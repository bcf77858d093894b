/*
 * Holds the screen's query and result, starting with an empty query and no-results state.
 */
package de.priviza.app.satellite.app.contacts

data class ContactSearchScreenUiState(
    val searchQuery: String = "",
    val searchResults: ContactSearchResult = ContactSearchResult.NoContactsFoundOrEmptyQuery()
)
