/*
 * Holds the line-selection sheet's UI state and keeps its channel list in step with the use case's
 * channel stream for as long as the view model lives.
 */
package de.priviza.app.satellite.app.dialpad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.channel.usecase.GetChannelsForLineSelectUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LineSelectionBottomSheetViewModel(
    getChannelsForLineSelectUseCase: GetChannelsForLineSelectUseCase,
) : ViewModel() {

    /**
     * Only this view model writes the mutable flow; observers get the read-only uiState view of
     * it.
     */
    private val _uiState: MutableStateFlow<LineSelectionBottomSheetState> =
        MutableStateFlow(LineSelectionBottomSheetState())
    val uiState: StateFlow<LineSelectionBottomSheetState> = _uiState

    init {
        viewModelScope.launch {
            // Each emission replaces only allChannels, flattening every channel into zero or more
            // view-data entries, while copy keeps the other state fields.
            getChannelsForLineSelectUseCase.getChannels()
                .collect { channels ->
                    _uiState.value = _uiState.value.copy(
                        allChannels = channels.flatMap { channel -> channel.toViewData() },
                    )
                }
        }
    }
}
