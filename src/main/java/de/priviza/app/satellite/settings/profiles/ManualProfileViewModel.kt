/*
 * Backs the manual-profile editing screen. It supplies a numbered default name and a fresh
 * profile, and builds the navigation to the announcement list. saveProfile reads the state held by
 * GeneralProfileViewModel (stored profile, ringtone, slider, pending name and announcement) and
 * lays pending user edits over the stored profile. It then reports the creation to tracking and
 * returns the Task from ProfileRepository.saveProfile.
 */
package de.priviza.app.satellite.settings.profiles

import android.app.Application

import com.google.android.gms.tasks.Task

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.ManualTrigger
import de.priviza.app.satellite.repository.profile.Profile
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.profile.ProfileType
import de.priviza.app.satellite.repository.profile.TriggerType
import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository

import java.text.MessageFormat

class ManualProfileViewModel(
    private val app: Application,
    announcementRepository: AnnouncementRepository,
    ringtoneRepository: RingtoneRepository,
    private val profileRepository: ProfileRepository,
    private val tracking: TrackingService,
    logger: Logger
) : GeneralProfileViewModel(app, announcementRepository, profileRepository, ringtoneRepository, logger) {
    /**
     * This is recomputed on every read. With two manual profiles stored, the count becomes 3, and
     * MessageFormat inserts it into the placeholder as a number formatted for the default locale.
     */
    override val titlePlaceholder
        get() = with(profileRepository) {
            val numberOfManualProfiles = getNumberOfProfiles(type = TriggerType.MANUAL) + 1
            MessageFormat.format(
                app.getString(R.string.profile_name_placeholder_manual),
                numberOfManualProfiles
            )
        }

    /**
     * Because this is a getter, each read asks the repository for a new manual profile instead of
     * reusing one.
     */
    override val defaultProfile: Profile
        get() = profileRepository.getNewManualProfile()

    /**
     * This passes null when no announcement is loaded, which the list screen's nullable argument
     * accepts.
     */
    fun onVoiceMailDescriptionClicked() = ManualProfileFragmentDirections
        .jumpToProfileAnnouncementList(currentProfileAnnouncement.value?.announcementId)

    /**
     * Returns null, without saving or tracking, while no ringtone is loaded. saveDeactivated
     * forces enabled to false; otherwise the stored flag is kept.
     */
    override fun saveProfile(saveDeactivated: Boolean): Task<List<Void>>? {
        val profile = currentLocalProfile.value ?: defaultProfile
        val ringTone = currentProfileRingTone.value ?: return null

        // A pending user choice wins over the announcement already stored on the profile.
        val selectedAnnouncementId = userSelectedAnnouncementId ?: profile.parameters.announcementId
        // A profile without a trigger gets an always-on manual trigger, and one without a type
        // gets DEFAULT.
        val trigger = profile.trigger ?: ManualTrigger(alwaysOn = true)
        val type = profile.type ?: ProfileType.DEFAULT
        // An empty name falls back to the numbered placeholder
        val name = (newProfileName ?: profile.name).ifEmpty { titlePlaceholder }
        // Uses the pending slider state when there is one, otherwise the current slider state.
        val parameters = newSliderState?.let {
            calculateProfileParameters(
                announcementId = selectedAnnouncementId,
                ringtone = ringTone.name,
                state = it
            )
        } ?: calculateProfileParameters(
            announcementId = selectedAnnouncementId,
            ringtone = ringTone.name,
            state = currentSliderState.value
        )

        // Copying id and created keeps this the same stored profile rather than a new one.
        val changedProfile = Profile(
            id = profile.id,
            created = profile.created,
            enabled = if (saveDeactivated) false else profile.enabled,
            name = name,
            parameters = parameters,
            type = type,
            trigger = trigger
        )
        // Sends fixed labels and the ordinal of currentSliderState, not the pending state. The !!
        // throws if that state has no value.
        tracking.trackCreateProfile(
            triggerType = "MANUAL",
            profileType = "DEFAULT",
            sliderPosition = currentSliderState.value!!.ordinal
        )

        return profileRepository.saveProfile(changedProfile)
    }
}
