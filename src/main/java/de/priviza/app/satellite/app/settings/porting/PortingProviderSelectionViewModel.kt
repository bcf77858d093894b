/*
 * Backs the porting provider picker. The provider list is copied from the configuration once, when
 * the view model is built, so later configuration changes are not seen. Searching filters that
 * copy by brand name. Choosing a provider writes it straight to the porting form data source
 * without touching this state.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PortingProviderSelectionViewModel(
    configurationDataSource: ConfigurationDataSource,
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
) : ViewModel() {
    private val _uiState = MutableStateFlow(
        PortingProviderSelectionUiState(
            allProviders = configurationDataSource.numberPortingProviders
                .toPersistentList(),
        ),
    )
    val uiState = _uiState.asStateFlow()

    fun onClearSearch() {
        _uiState.updateTo { copy(searchResults = null, searchQuery = "") }
    }

    fun onPortingProviderSelected(portingProvider: PortingProvider) {
        portingRequestFormDataSource.setProvider(portingProvider)
    }

    fun onSearchQueryChange(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
        // A blank query, such as only spaces, drops the results to null rather than filtering.
        if (query.isBlank()) {
            _uiState.value = _uiState.value.copy(searchResults = null)
        } else {
            _uiState.value = _uiState.value.copy(
                searchResults = _uiState.value.allProviders
                    .filter { it.brandName.value.contains(query, ignoreCase = true) }
                    .toPersistentList(),
            )
        }
    }
}
