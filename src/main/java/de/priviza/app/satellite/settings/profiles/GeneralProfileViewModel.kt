/*
 * Holds the editable state of one call profile for a settings screen. triggerLoadDataWithId puts
 * either a stored profile or the subclass's default into currentLocalProfile. Three StateFlows
 * derive the slider level, the announcement label and the ringtone from that profile. Each derived
 * flow prefers a value picked in this session, kept in a private MutableStateFlow, over the stored
 * parameter, and falls back to a fixed default when no profile is loaded. The flows start eagerly
 * in viewModelScope, so they hold values before any collector appears, while subclasses supply the
 * default profile, the title placeholder and saving.
 */
package de.priviza.app.satellite.settings.profiles

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.profile.Profile
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementData
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.ui.SliderState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

abstract class GeneralProfileViewModel(
    private val app: Application,
    private val announcementRepository: AnnouncementRepository,
    private val profileRepository: ProfileRepository,
    private val ringtoneRepository: RingtoneRepository,
    private val logger: Logger,
) : ViewModel(), HasSliderState {

    abstract val titlePlaceholder: String
    abstract val defaultProfile: Profile

    /**
     * Stays null unless a caller sets it; triggerLoadDataWithId only overwrites it when it already
     * holds a blank string.
     */
    var newProfileName: String? = null
    /**
     * The loaded profile, which updateRingingSound also edits in place; all three derived flows
     * read it.
     */
    val currentLocalProfile = MutableStateFlow<Profile?>(null)

    private var newProfileId: String = ""

    private var announcementIdList: List<String> = ArrayList()
    /**
     * Null means the user has not chosen a level yet, so the profile's stored flags decide.
     */
    private val _newSliderState = MutableStateFlow<SliderState?>(null)

    // A slider state chosen by the user wins over the state stored in the profile
    override val currentSliderState = currentLocalProfile
        .combine(_newSliderState) { local, stateNew ->
            when {
                stateNew != null -> stateNew
                // Decodes the stored flags; for example dnd=true with notification=false gives
                // ZERO.
                local != null -> parseFirebaseStateIntoSliderState(local)
                else -> SliderState.ONE
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SliderState.ONE)

    open val allAnnouncements: StateFlow<List<AnnouncementData>> =
        announcementRepository.userCreatedAnnouncements

    private val _newProfileAnnouncementId = MutableStateFlow<String?>(null)
    /**
     * The announcement list is an input only so the label is recomputed when the list changes; its
     * value is ignored because getAnnouncementNameById reads the repository directly.
     */
    override val currentProfileAnnouncement: StateFlow<AnnouncementDisplayData?> = combine(
        currentLocalProfile,
        _newProfileAnnouncementId,
        allAnnouncements,
    ) { local, userAnnouncementId, _ ->
        val defaultText = app.getString(R.string.announcement_default_text)
        when {
            // A session selection wins; the third flag is true only for VOICEMAIL_DISABLED, and an
            // id without a label falls back to the default announcement text.
            userAnnouncementId != null -> {
                (getAnnouncementNameById(userAnnouncementId) ?: AnnouncementDisplayData(defaultText))
                    .let {
                        AnnouncementDisplayData(
                            it.name,
                            it.isUserAnnouncement,
                            userAnnouncementId == "VOICEMAIL_DISABLED",
                            it.announcementId
                        )
                    }
            }
            // Otherwise the profile's stored announcement id is shown, with the third flag always
            // false.
            local != null -> {
                (getAnnouncementNameById(local.parameters.announcementId) ?: AnnouncementDisplayData(defaultText))
                    .let {
                        AnnouncementDisplayData(
                            it.name,
                            it.isUserAnnouncement,
                            false,
                            it.announcementId
                        )
                    }
            }
            else -> null
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var _newProfileRingTone = MutableStateFlow<RingTone?>(null)
    override val currentProfileRingTone = currentLocalProfile
        .combine(_newProfileRingTone) { local, userRingTone ->
            when {
                userRingTone != null -> userRingTone
                // The profile stores the ringtone as a string, so it is mapped back to a RingTone
                // here.
                local != null -> RingTone.mapStringTo(local.parameters.ringtone)
                else -> RingTone.SYSTEM_DEFAULT
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RingTone.SYSTEM_DEFAULT)

    /**
     * Implemented by subclasses; it may return null instead of a Task.
     */
    abstract fun saveProfile(saveDeactivated: Boolean = false): Task<List<Void>>?

    override fun getRingtoneLabel(ringtoneSound: String): String = RingTone
        .getLanguageKey(app.resources, ringtoneSound)

    /**
     * fromUser is ignored, and any call overrides the stored level for as long as this ViewModel
     * lives.
     */
    override fun setNewSliderState(sliderState: SliderState, fromUser: Boolean) {
        _newSliderState.value = sliderState
    }

    /**
     * A null id selects defaultProfile without a lookup. For any other id, first searches the
     * repository's current profile list and throws NoSuchElementException when nothing matches.
     * That exception is logged and leaves local unchanged, which is null for a non-empty id, so
     * the default profile and its id are used.
     */
    fun triggerLoadDataWithId(dataId: String?) {
        val defaultProfile = this.defaultProfile
        var local: Profile? = if (TextUtils.isEmpty(dataId)) defaultProfile else null
        if (dataId != null) {
            try {
                local = profileRepository.getProfiles().value.first { it.id == dataId }
            } catch (exp: java.util.NoSuchElementException) {
                logger.w(
                    exp,
                    "Could not find profile with id: $dataId . Lag in Firebase? I will return a default profile."
                )
            }
        }
        currentLocalProfile.value = local ?: defaultProfile

        newProfileId = local?.id ?: defaultProfile.id

        // Only a non-null blank name is replaced, so a name the user already entered is kept and
        // null stays null.
        if (newProfileName?.isBlank() == true)
            newProfileName = local?.name ?: defaultProfile.name
    }

    fun updateAnnouncement(announcementId: String) {
        _newProfileAnnouncementId.value = announcementId
    }

    /**
     * Writes into the loaded profile rather than _newProfileRingTone, so currentProfileRingTone
     * changes through its profile branch; with no profile loaded nothing happens.
     */
    fun updateRingingSound(ringTone: RingTone) {
        val currentProfile = currentLocalProfile.value
        if (currentProfile != null) {
            val newParameters = currentProfile.parameters.copy(ringtone = ringTone.name)
            currentLocalProfile.value = currentLocalProfile.value?.copy(parameters = newParameters)
        }
    }

    /**
     * Returns null for any id missing from the user-created list, the two special ids included. A
     * found special id gets a fixed localized label, and any other found id gets its own name,
     * marked as user-made.
     */
    private fun getAnnouncementNameById(announcementId: String): AnnouncementDisplayData? {
        val announcement = announcementRepository.userCreatedAnnouncements.value
            .find { it.id == announcementId }
            ?: return null

        return when (announcementId) {
            "VOICEMAIL_SATELLITE_BOT" -> AnnouncementDisplayData(
                app.applicationContext.getString(R.string.announcement_default_text),
                false
            )
            "VOICEMAIL_DISABLED" -> AnnouncementDisplayData(
                app.applicationContext.getString(R.string.voicemail_disable_short_text),
                false
            )
            // Matches every remaining id, because the branch compares the subject with itself.
            announcementId -> AnnouncementDisplayData(
                announcement.name,
                true,
                announcementId = announcement.id
            )
            else -> null
        }
    }

    /**
     * Delegates to the top-level function of the same name, hence the fully qualified call.
     */
    private fun parseFirebaseStateIntoSliderState(profile: Profile): SliderState {
        return de.priviza.app.satellite.settings.profiles.parseFirebaseStateIntoSliderState(
            profile.parameters.dnd,
            profile.parameters.notification,
            profile.parameters.ringtoneMuted
        )
    }

    /**
     * Read-only snapshots of the session choices, null while nothing has been picked.
     */
    val newSliderState: SliderState?
        get() = _newSliderState.value

    val userSelectedAnnouncementId: String?
        get() = _newProfileAnnouncementId.value
}
