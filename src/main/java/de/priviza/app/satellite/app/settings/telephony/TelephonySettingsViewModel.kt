/*
 * Gathers the telephony settings screen's state from several repositories and exposes it as flows.
 * Slider state and ringtone come from defaultReachabilityRepository, while pre-ringing sound and
 * slider-usage flags come from appSettingsRepository. The announcement label is derived by
 * combining user announcements with announcement settings. The active profile name is fetched
 * asynchronously by loadActiveProfile into a private flow that activeProfileName turns into
 * display text. Pre-ringing previews go through satelliteAudioPlayer until
 * abortPlayingPreRingingSound releases it, and onCleared stops any ringtone example sound.
 */
package de.priviza.app.satellite.app.settings.telephony

import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import de.priviza.app.satellite.R
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.repository.AppSettingsRepository
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.PreRingingSound
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.settings.profiles.AnnouncementDisplayData
import de.priviza.app.satellite.settings.profiles.HasSliderState
import de.priviza.app.satellite.ui.SliderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class TelephonySettingsViewModel(
  val app: Application,
  private val appSettingsRepository: AppSettingsRepository,
  userAccountInformationDataSource: UserAccountInformationDataSource,
  announcementRepository: AnnouncementRepository,
  announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
  private val ringtoneRepository: RingtoneRepository,
  private val profileRepository: ProfileRepository,
  private val callableFunctions: CallableFunctions,
  private val defaultReachabilityRepository: DefaultReachabilityRepository,
  private val satelliteAudioPlayer: SatelliteAudioPlayer,
  private val logger: Logger
) : AndroidViewModel(app), HasSliderState {
  override val currentSliderState: StateFlow<SliderState> =
    defaultReachabilityRepository.defaultReachabilitySliderState

  override val currentProfileRingTone: StateFlow<RingTone?> =
    defaultReachabilityRepository.ringTone

  private var announcementIdList: MutableList<String> = ArrayList()

  private val allAnnouncements: StateFlow<List<AnnouncementData>> =
    announcementRepository.userCreatedAnnouncements

  override val currentProfileAnnouncement: MutableStateFlow<AnnouncementDisplayData?> =
    MutableStateFlow(null)

  private val _newProfileRingTone: MutableStateFlow<RingTone?> = MutableStateFlow(null)

  private val _currentActiveProfileName = MutableStateFlow<String?>(null)

  /**
   * Emits true until the free reachability slider has been used; setNewSliderState flips the
   * stored flag on any user change.
   */
  val showSliderWobble: Flow<Boolean> =
    appSettingsRepository.hasUsedFreeReachabilitySlider.map { v -> !v }

  val preRingingSound: StateFlow<PreRingingSound> = appSettingsRepository.preRingingSound

  /**
   * Turns the stored ringtone into a localized label, using the same mapping as getRingtoneLabel.
   */
  val currentRingToneName = defaultReachabilityRepository.ringTone.map { ringTone ->
    RingTone.getLanguageKey(app.resources, ringTone)
  }

  /**
   * True only for PLUS accounts; every other account state hides reachability.
   */
  val showReachability =
    userAccountInformationDataSource.accountState.map { it == AccountState.PLUS }

  /**
   * Null means either nothing loaded yet or no profile matched in loadActiveProfile. An empty name
   * shows the quoted placeholder, and "Work" becomes “Work”.
   */
  val activeProfileName = _currentActiveProfileName.map { activeProfileName ->
    when {
      activeProfileName == null -> app.getString(R.string.no_active_profile)
      TextUtils.isEmpty(activeProfileName) ->
        "“${app.getString(R.string.profile_without_name)}”"
      else -> "“$activeProfileName”"
    }
  }

  /**
   * Re-emits whenever either source emits; null or disabled settings always give the disabled
   * text, whatever announcements exist.
   */
  val activeAnnouncement: Flow<String> = combine(
    announcementRepository.userCreatedAnnouncements,
    announcementSettingsRepository.announcementSettings
  ) { allAnnouncements, announcementSettings ->
    if (announcementSettings?.enabled != true) {
      app.getString(R.string.voicemail_disable_short_text)
    } else {
      val announcementId = announcementSettings.activeAnnouncement
      when {
        announcementId == "VOICEMAIL_SATELLITE_BOT" -> app.getString(R.string.announcement_default_text)
        // An id with no matching announcement, or one whose name is null, falls through to the
        // default text.
        allAnnouncements.find { currentAnnouncement -> announcementId == currentAnnouncement.id }?.name != null ->
          allAnnouncements.find { currentAnnouncement -> announcementId == currentAnnouncement.id }!!.name!!
        else -> app.getString(R.string.announcement_default_text)
      }
    }
  }

  /**
   * Captured once at construction; only reloadSystemDefaultRingtone refreshes it together with
   * systemDefaultRingtone.
   */
  private var systemDefaultRingtoneUri: Uri? =
    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
  private var systemDefaultRingtone =
    RingtoneManager.getRingtone(app.applicationContext, systemDefaultRingtoneUri)
  /**
   * Slider type last forwarded to defaultReachabilityRepository.
   */
  private var lastSliderState: Int = -1

  /**
   * Stops any preview started by playPreRingingSound.
   */
  fun abortPlayingPreRingingSound() {
    satelliteAudioPlayer.release()
  }

  /**
   * Shares the label mapping behind currentRingToneName, applied to a raw sound string.
   */
  override fun getRingtoneLabel(ringtoneSound: String): String {
    return RingTone.getLanguageKey(app.resources, ringtoneSound)
  }

  /**
   * Reads the currently active profile via [callableFunctions], looks it up in
   * [profileRepository] and stores its name in [_currentActiveProfileName].
   */
  fun loadActiveProfile() {
    callableFunctions.getActiveProfile()
      .addOnSuccessListener { activeProfileResult ->
        when (activeProfileResult.id) {
          "" -> logger.d("The getActiveProfile firebase function returned an empty string, which is likely caused by no custom profile being selected, ie. the default profile being active")
          else -> logger.d("The current active profile is: ${activeProfileResult.id}")
        }
        // Matches against the current snapshot of profiles only, so profiles not yet loaded or an
        // unknown id give null. The empty id logged above gives null too, unless a profile has an
        // empty id.
        profileRepository.getProfiles().value.firstOrNull { profile ->
          profile.id == activeProfileResult.id
        }.let {
          _currentActiveProfileName.value = it?.name
        }
      }.addOnFailureListener { e ->
        logger.e(e, "Cannot get active profile from firebase. Reason: ${e.message}")
      }
  }

  /**
   * The example sound is stopped before the view model is torn down.
   */
  override fun onCleared() {
    ringtoneRepository.stopExampleSoundForRingtone()
    super.onCleared()
  }

  fun playPreRingingSound(sound: PreRingingSound) {
    // Sounds without a uri are ignored silently.
    sound.uri?.let { uri ->
      satelliteAudioPlayer.apply {
        // Playback starts only once loading completes; failures are logged and nothing plays.
        prepare(
          uri,
          onFailure = { e ->
            logger.e(e, "Cannot play PreRinging sound $sound. Reason: ${e.message}")
          },
          onLoadingIsCompleted = { play() }
        )
      }
    }
  }

  /**
   * Reloads the system default ringtone.
   */
  fun reloadSystemDefaultRingtone() {
    logger.d("reloadSystemDefaultRingtone called")
    // Inside also, the ringtone is fetched for the new uri before that uri is assigned, so both
    // fields end up describing the same default.
    systemDefaultRingtoneUri =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).also {
        systemDefaultRingtone = RingtoneManager.getRingtone(app, it)
      }
  }

  override fun setNewSliderState(sliderState: SliderState, fromUser: Boolean) {
    // Runs before the type check, so a user move that keeps the same type still marks the slider
    // as used.
    if (fromUser) appSettingsRepository.putHasUsedFreeReachabilitySlider(true)

    // Only a change of slider type since the last call reaches the repository. lastSliderState
    // starts at -1, so the first call always goes through unless type is -1.
    if (lastSliderState != sliderState.type) {
      lastSliderState = sliderState.type
      defaultReachabilityRepository.setReachabilityBy(sliderState)
    }
  }

  /**
   * Only persists the choice; preRingingSound reflects it once the repository updates its flow.
   */
  fun setPreRinging(preRinging: PreRingingSound) {
    appSettingsRepository.putPreRingingSound(preRinging)
  }
}
