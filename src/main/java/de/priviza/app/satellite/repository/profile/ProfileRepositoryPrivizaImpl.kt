/*
 * Implements ProfileRepository with in-memory state. The flows start empty or at the default
 * timezone, and writes finish at once or return null. New profiles and defaults are fixed values.
 */
package de.priviza.app.satellite.repository.profile

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import java.util.TimeZone

class ProfileRepositoryPrivizaImpl : ProfileRepository {
    /**
     * Captures the default timezone once at construction. It is exposed only as Flow, so it is
     * never updated here.
     */
    private val timezoneForProfiles: Flow<TimeZone> = MutableStateFlow(TimeZone.getDefault())
    private val profiles: MutableStateFlow<List<Profile>> = MutableStateFlow(emptyList())
    private val allEnabledProfiles: MutableStateFlow<List<Profile>> = MutableStateFlow(
        emptyList(),
    )
    /**
     * flowOf emits one empty list and then completes, unlike the state flows above, which stay
     * open.
     */
    private val allDisabledProfiles: Flow<List<Profile>> = flowOf(emptyList())

    override fun getTimezoneForProfiles(): Flow<TimeZone> = timezoneForProfiles

    /**
     * Returns the MutableStateFlow itself, narrowing the interface's StateFlow, so callers holding
     * it can replace the list.
     */
    override fun getProfiles(): MutableStateFlow<List<Profile>> = profiles

    override fun getAllEnabledProfiles(): MutableStateFlow<List<Profile>> = allEnabledProfiles

    override fun getAllDisabledProfiles(): Flow<List<Profile>> = allDisabledProfiles

    /**
     * Completes at once with an empty list, so success listeners run immediately.
     */
    override fun saveProfile(profile: Profile): Task<List<Void>> = Tasks.forResult(arrayListOf<Void>())

    override fun deleteProfile(id: String): Task<Void>? = null

    override fun enableProfile(id: String, onComplete: () -> Unit) {
    }

    override fun disableProfile(id: String): Task<Void>? = null

    override fun getNumberOfProfiles(type: TriggerType): Int = 0

    /**
     * Start and end are one second apart in hours:minutes:seconds form.
     */
    override fun getDefaultStartTime(): String = "00:00:00"
    override fun getDefaultEndTime(): String = "00:00:01"

    override fun getNewTimeBasedProfile(): Profile = Profile()

    override fun getNewManualProfile(): Profile = Profile()

    override fun getDefaultWeekdays(): WeekdayFlags = WeekdayFlags()

    override fun getAllProfilesWithAnnouncementId(id: String): List<Profile> = emptyList()

    override fun updateAnnouncementsForProfiles(
        profilesToUpdate: List<Profile>,
        newAnnouncementId: String,
        onComplete: () -> Unit,
    ) {
    }
}
