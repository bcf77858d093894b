/*
 * Holds the provider picker's state: the full configured provider list, the current search text
 * and the filtered matches.
 */
package de.priviza.app.satellite.app.settings.porting

import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class PortingProviderSelectionUiState(
    val allProviders: ImmutableList<PortingProvider> = persistentListOf(),
    val searchResults: ImmutableList<PortingProvider>? = null,
    val searchQuery: String = "",
)
