/*
 * Keeps the porting-date choice in sync between the shared porting form data source and this
 * screen's state. On creation it collects the source's porting data into the UI state, where null
 * means no date is chosen yet. onPortingDateChange replaces the choice, and persistData writes the
 * choice back to the source.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.core.domain.porting.model.PortingDate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class PortingDateViewModel(
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
) : ViewModel() {

    private val _uiState: MutableStateFlow<PortingDateUiState> =
        MutableStateFlow(PortingDateUiState())
    val uiState: StateFlow<PortingDateUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels unfinished handling of an older emission, and every emission
            // overwrites portDate, including a choice the user has not saved yet.
            portingRequestFormDataSource.portingData
                .collectLatest { portingData ->
                    val portDate =
                        when (portingData.portingDate) {
                            PortingDate.Now -> PortingDateState.Now(true)
                            PortingDate.EndOfContract -> PortingDateState.EndOfContract
                            null -> null
                        }
                    _uiState.updateTo { copy(portDate = portDate) }
                }
        }
    }

    fun onPortingDateChange(newValue: PortingDateState) {
        _uiState.updateTo { copy(portDate = newValue) }
    }

    /**
     * Writes nothing when no date is chosen or the form is invalid.
     */
    fun persistData() {
        _uiState.value.portDate?.let { portDate ->
            if (uiState.value.isFormDataValid) {
                portingRequestFormDataSource.setPortingDate(portDate.toPortingDate())
            }
        }
    }
}

/**
 * Every Now state maps to PortingDate.Now; its constructor argument is ignored.
 */
private fun PortingDateState.toPortingDate(): PortingDate {
    return when (this) {
        PortingDateState.EndOfContract -> PortingDate.EndOfContract
        is PortingDateState.Now -> PortingDate.Now
    }
}
