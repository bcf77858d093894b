/*
 * Backs the ringtone settings screen. It turns the repository's ringtone list and the account
 * state into StateFlows bound to viewModelScope, and exposes the current ring tone unchanged. A
 * choice is forwarded to RingtoneRepository, which stores it and starts a preview. The StateFlows
 * hold an empty list and false until upstream emits, and sharing follows
 * WhileSubscribedWithDefaultTimeout.
 */
package de.priviza.app.satellite.app.settings.telephony.ringtone

import android.app.Application
import android.media.RingtoneManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.telephony.RingtoneRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RingtoneSettingsViewModel(
    private val app: Application,
    private val ringtoneRepository: RingtoneRepository,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    defaultReachabilityRepository: DefaultReachabilityRepository,
) : AndroidViewModel(app) {

    val availableRingtones = ringtoneRepository.getAvailableRingtones()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = emptyList(),
        )

    /**
     * True only when the state equals AccountState.PLUS. Any other state gives false.
     */
    val hasPlus = userAccountInformationDataSource.accountState
        .map { it == AccountState.PLUS }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = false,
        )

    val currentRingTone = defaultReachabilityRepository.ringTone

    /**
     * Read at construction, so it is stale if the system default changes while this ViewModel
     * lives.
     */
    private var systemDefaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
    private var systemDefaultRingtone = RingtoneManager.getRingtone(app.applicationContext, systemDefaultRingtoneUri)

    /**
     * Queries RingtoneManager again, so both fields reflect the current system default ringtone.
     */
    fun reloadSystemDefaultRingtone() {
        systemDefaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        systemDefaultRingtone = RingtoneManager.getRingtone(app.applicationContext, systemDefaultRingtoneUri)
    }

    /**
     * The sound is saved first and only then previewed, so a failing preview comes after the
     * setting is stored.
     */
    fun setRingingSound(sound: RingTone) {
        ringtoneRepository.setGlobalRingingSound(sound)
        ringtoneRepository.playExampleSoundForRingtone(sound)
    }

    /**
     * Lets the screen end a preview started by setRingingSound.
     */
    fun stopRingtonePreviewPlayback() {
        ringtoneRepository.stopExampleSoundForRingtone()
    }
}
