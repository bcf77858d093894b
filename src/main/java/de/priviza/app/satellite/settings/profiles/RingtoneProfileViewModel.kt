/*
 * Supplies the ringtone picker with the repository's list of ringtones and a current-selection
 * flow, and forwards preview playback to the repository. The current selection starts from the
 * default reachability ringtone and can be replaced by the screen.
 */
package de.priviza.app.satellite.settings.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class RingtoneProfileViewModel(
    private val ringtoneRepository: RingtoneRepository,
    defaultReachabilityRepository: DefaultReachabilityRepository
) : ViewModel() {
    /**
     * Holds an empty list until the repository emits, and stops collecting the repository once it
     * has had no subscribers for the default timeout.
     */
    val availableRingtones: StateFlow<List<RingTone>> =
        ringtoneRepository.getAvailableRingtones()
            .stateIn(
                viewModelScope,
                initialValue = emptyList(),
                started = SharingStarted.WhileSubscribedWithDefaultTimeout()
            )

    /**
     * Reads the default ringtone once, at construction; later changes to that repository value are
     * not followed.
     */
    val currentRingTone: MutableStateFlow<RingTone> =
        MutableStateFlow(defaultReachabilityRepository.ringTone.value)

    fun onViewCreatedWithPredefinedRingtone(ringTone: RingTone) {
        currentRingTone.value = ringTone
    }

    fun playExampleSound(sound: RingTone) {
        ringtoneRepository.playExampleSoundForRingtone(sound)
    }
}
