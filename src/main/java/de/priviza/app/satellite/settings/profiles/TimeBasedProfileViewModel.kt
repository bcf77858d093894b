/*
 * Edits a schedule-based profile on top of the shared profile editing logic. It keeps start time,
 * end time and weekdays as state flows. Each of these takes a value the user has set in this
 * screen first, then the schedule of the loaded profile when that profile is SCHEDULED, and
 * otherwise the repository default. The setters only write these user values. saveProfile reads
 * the three flows together with the inherited name, slider, ringtone and announcement state. It
 * builds one Profile with a ScheduleTrigger, records a tracking event and returns the repository's
 * save Task.
 */
package de.priviza.app.satellite.settings.profiles

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.android.gms.tasks.Task
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.Profile
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.profile.ScheduleTrigger
import de.priviza.app.satellite.repository.profile.TriggerType
import de.priviza.app.satellite.repository.profile.WeekdayFlags
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import java.text.MessageFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class TimeBasedProfileViewModel(
    private val app: Application,
    announcementRepository: AnnouncementRepository,
    private val profileRepository: ProfileRepository,
    private val tracking: TrackingService,
    ringtoneRepository: RingtoneRepository,
    private val logger: Logger
) : GeneralProfileViewModel(app, announcementRepository, profileRepository, ringtoneRepository, logger) {
    override val defaultProfile
        get() = profileRepository.getNewTimeBasedProfile()

    /**
     * The number is one more than the count of scheduled profiles. For example, with 2 scheduled
     * profiles the placeholder string is formatted with 3.
     */
    override val titlePlaceholder: String
        get() = MessageFormat.format(
            app.getString(R.string.profile_name_placeholder_time),
            profileRepository.getNumberOfProfiles(TriggerType.SCHEDULED) + 1
        )

    // properties only for time based profiles:
    private val _newProfileStartTime: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _newProfileEndTime: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _newWeekdays: MutableStateFlow<WeekdayFlags?> = MutableStateFlow(null)

    /**
     * The type check on the trigger guards the cast to ScheduleTrigger, so profiles with other
     * triggers fall back to the default. With SharingStarted.Lazily nothing is combined until the
     * first collector arrives. Until then, value holds the default start time, and that is also
     * what saveProfile would read.
     */
    val currentStartTime = currentLocalProfile.combine(_newProfileStartTime) { profile, newTime ->
        newTime ?: if (profile?.trigger?.type == TriggerType.SCHEDULED) (profile.trigger as ScheduleTrigger).start
        else profileRepository.getDefaultStartTime()
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        profileRepository.getDefaultStartTime()
    )

    /**
     * Same order of choice as the start time: the user's value, then the scheduled profile's end,
     * then the default end time.
     */
    val currentEndTime = currentLocalProfile.combine(_newProfileEndTime) { profile, newTime ->
        newTime ?: if (profile?.trigger?.type == TriggerType.SCHEDULED) (profile.trigger as ScheduleTrigger).end
        else profileRepository.getDefaultEndTime()
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        profileRepository.getDefaultEndTime()
    )

    /**
     * Same order of choice for the days: the user's flags, then the scheduled profile's days, then
     * the default weekdays.
     */
    val currentWeekdays = currentLocalProfile.combine(_newWeekdays) { profile, newWeekdays ->
        newWeekdays ?: if (profile?.trigger?.type == TriggerType.SCHEDULED) (profile.trigger as ScheduleTrigger).days
        else profileRepository.getDefaultWeekdays()
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        profileRepository.getDefaultWeekdays()
    )

    /**
     * Once set, the value stays in place even if currentLocalProfile changes later, because a
     * non-null user value always wins in the combine.
     */
    fun setNewStartTime(newTime: String) {
        _newProfileStartTime.value = newTime
    }

    fun setNewEndTime(newTime: String) {
        _newProfileEndTime.value = newTime
    }

    fun setNewWeekdays(weekdayFlags: WeekdayFlags) {
        _newWeekdays.value = weekdayFlags
    }

    /**
     * The id comes from the currently shown announcement and is passed on as it is, null included.
     */
    fun onVoiceMailDescriptionClicked(): NavDirections {
        val currentProfileId = currentProfileAnnouncement.value?.announcementId
        return TimeBasedProfileFragmentDirections.jumpToProfileAnnouncementList(currentProfileId)
    }

    override fun saveProfile(saveDeactivated: Boolean): Task<List<Void>> {
        // When no profile is loaded, the default new time-based profile supplies the id, creation
        // value, enabled state and type.
        val baseProfile = currentLocalProfile.value ?: defaultProfile
        val ringtone = currentProfileRingTone.value
        val currentAnnouncementId = userSelectedAnnouncementId ?: baseProfile.parameters.announcementId

        val currentName = newProfileName ?: baseProfile.name
        // A name left empty falls back to the numbered placeholder instead of being saved blank.
        val name = currentName.ifEmpty { titlePlaceholder }

        val state = baseProfile.enabled
        val id = baseProfile.id
        val created = baseProfile.created

        val parameters =
            newSliderState?.let { calculateProfileParameters(currentAnnouncementId, ringtone.name, it) }
            // if we changed the slider position, calculate the parameters based on it
                ?: calculateProfileParameters(currentAnnouncementId, ringtone.name, currentSliderState.value)
        // if we didn't change the slider position, simply use the current slider state

        val timeTrigger = ScheduleTrigger(currentStartTime.value, currentEndTime.value, currentWeekdays.value)
        // The profile is saved enabled only if it was enabled before and saveDeactivated is false.
        // For example, enabled true with saveDeactivated true gives false.
        val profiletoIntegrate = Profile(id, created, state && !saveDeactivated, name, parameters, baseProfile.type, timeTrigger)
        logger.i("Create a new time based profile with values: $profiletoIntegrate")
        // Tracking happens synchronously before the save Task is returned, so the event is
        // recorded whatever the outcome of the save.
        tracking.trackCreateProfile(
            triggerType = "SCHEDULED",
            profileType = "DEFAULT",
            sliderPosition = currentSliderState.value.ordinal
        )
        // The repository's Task is handed back without waiting for it, and the caller observes
        // completion.
        return profileRepository.saveProfile(profiletoIntegrate)
    }
}
