/*
 * Defines how profiles are stored: they are observed as flows, while changes return Play Services
 * Tasks or report through onComplete callbacks.
 */
package de.priviza.app.satellite.repository.profile

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.TimeZone

@Suppress("EmptyFunctionBlock")
interface ProfileRepository {
    fun getTimezoneForProfiles(): Flow<TimeZone>
    /**
     * This is the only query exposed as a StateFlow, so callers can read its current list
     * directly.
     */
    fun getProfiles(): StateFlow<List<Profile>>
    fun getAllEnabledProfiles(): Flow<List<Profile>>
    fun getAllDisabledProfiles(): Flow<List<Profile>>

    fun saveProfile(profile: Profile): Task<List<Void>>
    /**
     * Returns a nullable Task, as disableProfile does, so callers must handle null before
     * attaching listeners.
     */
    fun deleteProfile(id: String): Task<Void>?
    fun enableProfile(id: String, onComplete: () -> Unit)
    fun disableProfile(id: String): Task<Void>?
    fun getNumberOfProfiles(type: TriggerType): Int
    fun getNewTimeBasedProfile(): Profile
    fun getNewManualProfile(): Profile

    fun getDefaultStartTime(): String
    fun getDefaultEndTime(): String
    fun getDefaultWeekdays(): WeekdayFlags

    fun getAllProfilesWithAnnouncementId(id: String): List<Profile>
    fun updateAnnouncementsForProfiles(
        profilesToUpdate: List<Profile>,
        newAnnouncementId: String,
        onComplete: () -> Unit,
    )

    /**
     * The empty companion object gives a receiver for extension functions on ProfileRepository.
     */
    companion object
}
