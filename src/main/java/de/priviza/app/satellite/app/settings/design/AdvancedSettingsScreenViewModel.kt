/*
 * Exposes the advanced settings screen as one StateFlow built from the stored contacts sort order,
 * the ringtone-setting visibility flag and the selected ringtone. It writes user choices back
 * through the data source and use cases. Choosing a ringtone saves it and then plays it on the
 * RingtonePlayer, which is stopped and released when the view model is cleared.
 */
package de.priviza.app.satellite.app.settings.design

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.domain.ringtone.contract.RingtonePlayer
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetAvailableRingtonesUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.GetSelectedRingtoneUseCase
import de.priviza.app.satellite.core.domain.ringtone.usecase.SetRingtoneUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AdvancedSettingsScreenViewModel(
    private val contactsPreferencesDataSource: ContactsPreferencesDataSource,
    private val getAvailableRingtonesUseCase: GetAvailableRingtonesUseCase,
    private val getSelectedRingtoneUseCase: GetSelectedRingtoneUseCase,
    private val setRingtoneUseCase: SetRingtoneUseCase,
    private val ringtonePlayer: RingtonePlayer
) : ViewModel() {

    /**
     * combine emits only after all three sources have emitted at least once; until then collectors
     * see the default state given to stateIn.
     */
    val uiState: StateFlow<AdvancedSettingsScreenUiState> =
        combine(
            contactsPreferencesDataSource.sortingOrder,
            getAvailableRingtonesUseCase.isRingtoneSettingVisible,
            getSelectedRingtoneUseCase()
        ) { sortingOrder, showRingtone, selectedRingtone ->
            AdvancedSettingsScreenUiState(
                contactsSortingOrder = sortingOrder ?: ContactsSortingOrder.LASTNAME,
                showRingtoneSetting = showRingtone,
                selectedRingtone = selectedRingtone
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                AdvancedSettingsScreenUiState()
            )

    override fun onCleared() {
        // Playback is stopped before release, so a ringtone still previewing halts before the
        // player frees its resources.
        ringtonePlayer.stopPlayback()
        ringtonePlayer.release()
        super.onCleared()
    }

    fun setContactSortingOrder(contactsSortingOrder: ContactsSortingOrder) {
        viewModelScope.launch {
            contactsPreferencesDataSource.setSortingOrder(contactsSortingOrder)
        }
    }

    fun setRingtone(ringtone: AppRingtone) {
        viewModelScope.launch {
            // The preview plays only after setRingtoneUseCase returns in the same coroutine, so an
            // exception while saving skips playback.
            setRingtoneUseCase(ringtone)
            ringtonePlayer.play(ringtone)
        }
    }
}
