/*
 * Mirrors the signed-in user's reachability profiles and their configuration from a Firebase
 * Realtime Database node into state flows, and writes changes back to that node. A coroutine
 * started in init watches the user id. On login it attaches a value listener at
 * settings/<userId>/reachability; on logout it detaches the listener and clears both flows. Each
 * snapshot passes through parseProfileConfiguration and then parseProfiles, which fill
 * _configuration and _profiles; the timezone, enabled and disabled flows are derived from these.
 * Writes go through profilesReference, so they do nothing or fail while no user is signed in.
 */
package de.priviza.app.satellite.repository.profile

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.repository.DefaultReachabilityRepository
import de.priviza.app.satellite.repository.voicemail.DefaultAnnouncementSettingsRepository
import de.priviza.app.satellite.settings.profiles.prettyPrintTime

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ProfileRepositorySatelliteImpl(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    private val defaultReachabilityRepository: DefaultReachabilityRepository,
    private val database: RealtimeDatabase,
    private val announcementSettingsRepository: DefaultAnnouncementSettingsRepository,
    private val logger: Logger,
    defaultDispatcher: CoroutineDispatcher
) : ProfileRepository {

    /**
     * Null whenever no user is signed in. Only the init collector sets or clears it, and every
     * write method goes through it.
     */
    private var profilesReference: DatabaseReference? = null

    /**
     * Null until a snapshot with a readable configuration arrives, and reset to null on logout.
     * parseProfileConfiguration never writes null, so a snapshot without a configuration keeps the
     * previous value.
     */
    private val _configuration: MutableStateFlow<ProfileConfiguration?> =
        MutableStateFlow(null)
    /**
     * Falls back to Europe/Berlin when there is no configuration or its timezone is empty.
     * TimeZone.getTimeZone returns GMT for an unrecognised ID instead of throwing.
     */
    private val timezoneForProfiles: Flow<TimeZone> = _configuration.map {
        if (it != null && it.timezone != "") {
            try {
                return@map TimeZone.getTimeZone(it.timezone)
            } catch (e: Exception) {
                logger.e(e, "Cannot parse time zone from firebase. Reason: ${e.message}")
            }
        }
        return@map TimeZone.getTimeZone("Europe/Berlin")
    }

    private val _profiles = MutableStateFlow<List<Profile>>(emptyList())
    private val profiles: StateFlow<List<Profile>> =
        _profiles

    override fun getTimezoneForProfiles(): Flow<TimeZone> = timezoneForProfiles

    override fun getProfiles(): StateFlow<List<Profile>> = profiles

    override fun getAllEnabledProfiles(): Flow<List<Profile>> = allEnabledProfiles

    override fun getAllDisabledProfiles(): Flow<List<Profile>> = allDisabledProfiles

    /**
     * onCancelled only logs, so the flows keep whatever values they last held.
     */
    private val profilesValueEventListener = object : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            logger.i("Run into firebase error: ${databaseError.message}")
            if (databaseError.code == DatabaseError.PERMISSION_DENIED) {
                logger.e("Error was permission denied")
            }
        }

        // Configuration and profiles are parsed separately, each with its own error handling, so a
        // broken configuration does not block the profile list.
        override fun onDataChange(firebaseData: DataSnapshot) {
            parseProfileConfiguration(firebaseData)
            parseProfiles(firebaseData)
        }
    }

    private val allEnabledProfiles: Flow<List<Profile>> =
        profiles.map { profileList ->
            profileList.filter { it.enabled }
        }

    private val allDisabledProfiles: Flow<List<Profile>> =
        profiles.map { profileList ->
            profileList.filter { !it.enabled }
        }

    /**
     * A non-null user id attaches the listener only when no reference is held. Only a null id
     * detaches the listener and resets the state.
     */
    init {
        CoroutineScope(defaultDispatcher).launch {
            getLoginInformationUseCase.userId.collect {
                val userId = it?.id
                if (userId == null) {
                    // The listener is removed before the reference is dropped, so the previous
                    // user's updates stop reaching the flows before they are emptied.
                    profilesReference?.removeEventListener(profilesValueEventListener)
                    profilesReference = null
                    _profiles.value = emptyList()
                    _configuration.value = null
                } else if (profilesReference == null) {
                    profilesReference = database.instance.getReference("settings/$userId/reachability")
                    profilesReference?.addValueEventListener(profilesValueEventListener)
                }
            }
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values (1 = Sunday through 7 = Saturday) to flags with exactly
     * that day set. For example, 4 gives wednesday = true. Any other value gives WeekdayFlags()
     * with its defaults.
     */
    fun convertDayOfWeekToWeekdayFlags(dayOfWeekFromCalendar: Int) = when (dayOfWeekFromCalendar) {
        1 -> WeekdayFlags(sunday = true)
        2 -> WeekdayFlags(monday = true)
        3 -> WeekdayFlags(tuesday = true)
        4 -> WeekdayFlags(wednesday = true)
        5 -> WeekdayFlags(thursday = true)
        6 -> WeekdayFlags(friday = true)
        7 -> WeekdayFlags(saturday = true)
        else -> WeekdayFlags()
    }

    /**
     * Returns null instead of a Task when no user is signed in.
     */
    override fun deleteProfile(id: String) = profilesReference?.child("profiles/$id")?.removeValue()

    /**
     * Clears only the enabled flag and leaves the rest of the profile stored.
     */
    override fun disableProfile(id: String) =
        profilesReference?.child("profiles/$id/enabled")?.setValue(false)

    /**
     * Runs one transaction over the whole profiles node, so enabling the target and disabling the
     * others are committed together. Firebase may call doTransaction several times with fresh
     * data, so it must not have side effects.
     */
    override fun enableProfile(id: String, onComplete: () -> Unit) {
        profilesReference?.child("profiles")?.runTransaction(object : Transaction.Handler {
            override fun doTransaction(mutableData: MutableData): Transaction.Result {
                // Aborts when the target id has no readable trigger type, for example when it is
                // absent from the current data. onComplete still runs in that case.
                val targetProfileType = mutableData
                    .child("$id/trigger/type")
                    .getValue(TriggerType::class.java)
                    ?: return Transaction.abort()

                for (profileData in mutableData.children) {
                    val profile = profileData.getValue(Profile::class.java) ?: continue

                    if (profile.id == id) {
                        profileData.child("enabled").value = true
                        continue
                    }

                    val trigger = profileData.child("trigger")
                    val type = trigger.child("type").getValue(TriggerType::class.java)

                    val mappedTrigger = when (type) {
                        TriggerType.MANUAL -> trigger.getValue(ManualTrigger::class.java)
                        TriggerType.SCHEDULED -> trigger.getValue(ScheduleTrigger::class.java)
                        else -> null
                    }

                    // Applies only when the target is manual: every other manual profile is
                    // switched off, and scheduled ones are left as they are. For example, enabling
                    // manual A while manual B and scheduled C are on leaves A and C on and B off.
                    if (targetProfileType == TriggerType.MANUAL &&
                        mappedTrigger?.type == TriggerType.MANUAL
                    ) {
                        profileData.child("enabled").setValue(false)
                    }
                }

                return Transaction.success(mutableData)
            }

            // The caller's callback runs on success, abort and error alike; committed is not
            // checked.
            override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                if (error != null) {
                    logger.v("postTransaction:onComplete:%s", error)
                }
                onComplete()
            }
        })
    }

    /**
     * Filters the cached list in memory and does not query the database.
     */
    override fun getAllProfilesWithAnnouncementId(id: String): List<Profile> {
        return profiles.value.filter { it.parameters.announcementId == id }
    }

    /**
     * Builds a new disabled profile with a random id and an empty name. The announcement falls
     * back to VOICEMAIL_SATELLITE_BOT when no active one is known, and the ringtone is empty when
     * none is set.
     */
    fun getBaseProfile(): Profile {
        val uuid = UUID.randomUUID().toString()
        val profileName = ""
        // Stored in seconds: 12_345 ms becomes 12.
        val now = Date().time.div(1000)
        val announcement = announcementSettingsRepository.announcementSettings.value?.activeAnnouncement
            ?: "VOICEMAIL_SATELLITE_BOT"

        val defaultRingtone = defaultReachabilityRepository.ringTone.value?.name.orEmpty()

        val parameters = Parameters(
            announcementId = announcement,
            announcementTriggersTranscription = true,
            stopAfterAnnouncement = true,
            ringtone = defaultRingtone,
            rejectAll = true
        )

        return Profile(
            id = uuid,
            created = now,
            enabled = false,
            name = profileName,
            parameters = parameters,
            type = ProfileType.DEFAULT
        )
    }

    /**
     * The hour is wrapped past midnight: at 22:40 the hour becomes (22 + 4) % 24 = 2. The minute
     * is integer-divided by 25 before being passed, so 0–24 gives 0, 25–49 gives 1 and 50–59 gives
     * 2.
     */
    override fun getDefaultEndTime(): String {
        val now = Calendar.getInstance()
        return prettyPrintTime(
            (now.get(Calendar.HOUR_OF_DAY) + 4) % 24,
            now.get(Calendar.MINUTE) / 25
        )
    }

    /**
     * Uses the current hour, with the same division of the minute by 25 as getDefaultEndTime.
     */
    override fun getDefaultStartTime() = Calendar.getInstance().let {
        prettyPrintTime(
            it.get(Calendar.HOUR_OF_DAY),
            it.get(Calendar.MINUTE) / 25
        )
    }

    override fun getDefaultWeekdays(): WeekdayFlags {
        val now = Calendar.getInstance()
        return convertDayOfWeekToWeekdayFlags(now.get(Calendar.DAY_OF_WEEK))
    }

    override fun getNewManualProfile(): Profile {
        val baseProfile = getBaseProfile()

        // A copy of the base profile with its enabled flag set to true and a ManualTrigger
        // attached.
        return Profile(
            id = baseProfile.id,
            created = baseProfile.created,
            // for manual mode, new profiles are enabled by default
            enabled = true,
            name = baseProfile.name,
            parameters = baseProfile.parameters,
            type = baseProfile.type,
            trigger = ManualTrigger(true)
        )
    }

    /**
     * Produces an enabled profile scheduled from now until four hours later, on today's weekday
     * only. Start, end and weekday each read the clock separately.
     */
    override fun getNewTimeBasedProfile(): Profile {
        val baseProfile = getBaseProfile()

        return Profile(
            id = baseProfile.id,
            created = baseProfile.created,
            enabled = true,
            name = baseProfile.name,
            parameters = baseProfile.parameters,
            type = baseProfile.type,
            trigger = ScheduleTrigger(
                start = getDefaultStartTime(),
                end = getDefaultEndTime(),
                days = getDefaultWeekdays()
            )
        )
    }

    override fun getNumberOfProfiles(type: TriggerType): Int {
        // Profiles without a trigger would never be counted, though parseProfiles stores none
        // without one.
        return profiles.value.filter { it.trigger?.type == type }.size
    }

    /**
     * A DatabaseException from mapping is logged and leaves the previous configuration in place.
     */
    fun parseProfileConfiguration(firebaseData: DataSnapshot) {
        try {
            val configuration =
                firebaseData.child("configuration").getValue(ProfileConfiguration::class.java)
            if (configuration != null) {
                _configuration.value = configuration
            }
        } catch (e: DatabaseException) {
            logger.e(e, "Could not fetch profile configuration. Reason: ${e.message}")
        }
    }

    /**
     * Builds a fresh list from each snapshot and replaces _profiles in one assignment, so profiles
     * removed remotely also vanish locally.
     */
    fun parseProfiles(firebaseData: DataSnapshot) {
        try {
            val updatedProfileList = mutableListOf<Profile>()

            for (profileData in firebaseData.child("profiles").children) {
                // The inner try lets one malformed profile be skipped while the others are still
                // read.
                try {
                    logger.v("attempt to parse ${profileData.key}")
                    if (profileData.key != null) {
                        // The trigger is read again below by its type field and attached through
                        // copy, so the concrete trigger class matches the stored type.
                        val profile = profileData.getValue(Profile::class.java) ?: continue

                        // get trigger subtype from profiles
                        val trigger = profileData.child("trigger")

                        val type = trigger.child("type").getValue(TriggerType::class.java)

                        // map trigger in trigger fields
                        // and return null if trigger can not be read or type is not supported
                        val mappedTrigger: Trigger? = when (type) {
                            TriggerType.MANUAL -> trigger.getValue(ManualTrigger::class.java)
                            TriggerType.SCHEDULED -> trigger.getValue(ScheduleTrigger::class.java)
                            else -> null
                        }

                        // Profiles with a missing or unsupported trigger type stay in the database
                        // but are left out of the list.
                        if (mappedTrigger == null) {
                            logger.v("skip reading profile ${profileData.key} because trigger was empty or could not be casted")
                            continue
                        }

                        updatedProfileList.add(profile.copy(trigger = mappedTrigger))
                    }
                } catch (e: DatabaseException) {
                    logger.e(e, "Cannot parse profile. Reason: ${e.message}")
                }
            }
            _profiles.value = updatedProfileList
        } catch (e: DatabaseException) {
            logger.e(e, "Could not fetch profiles. Reason: ${e.message}")
        }
    }

    /**
     * The profile and its trigger are written as two separate calls at separate paths. The
     * returned task succeeds only when both succeed.
     */
    override fun saveProfile(profile: Profile): Task<List<Void>> {
        val setProfile = profilesReference?.child("profiles/${profile.id}")?.setValue(profile)
        val setTrigger =
            profilesReference?.child("profiles/${profile.id}/trigger")?.setValue(profile.trigger)
        // Both are null only when no user is signed in, and then the caller gets a failed task
        // instead of null.
        if (setProfile == null || setTrigger == null) {
            return Tasks.forException(IllegalStateException("No user is logged in"))
        }
        return Tasks.whenAllSuccess(setProfile, setTrigger)
    }

    override fun updateAnnouncementsForProfiles(profilesToUpdate: List<Profile>, newAnnouncementId: String, onComplete: () -> Unit) {
        // Ids not found in the database are ignored, and an empty list leaves the data unchanged.
        val profileIds = profilesToUpdate.map { it.id }
        profilesReference?.child("profiles")?.runTransaction(object : Transaction.Handler {
            override fun doTransaction(mutableData: MutableData): Transaction.Result {
                mutableData.children.forEach { profileData ->
                    profileData.getValue(Profile::class.java)?.let {
                        if (profileIds.contains(it.id)) {
                            val updatedParameters = it.parameters.copy(announcementId = newAnnouncementId)
                            // Only the parameters child of a matching profile is replaced; the
                            // other fields are left as stored.
                            profileData.child("parameters").value = updatedParameters
                        }
                    }
                }
                return Transaction.success(mutableData)
            }

            // The caller's callback runs whether the transaction committed or failed; a failure is
            // only logged.
            override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                error?.let {
                    logger.e(it.toException(), "Error in Transaction for updating announcement ids in profiles: Error ${it.message}")
                }
                onComplete()
            }
        })
    }
}
