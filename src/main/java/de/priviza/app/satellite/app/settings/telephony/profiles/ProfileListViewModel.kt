/*
 * Backs the profile list screen by exposing repository flows as sorted lists and non-empty checks,
 * and by changing profiles through the repository. Every successful delete, enable or disable is
 * followed by loadActiveProfile, which asks a callable function for the active profile and stores
 * its id in a state flow. Collecting allEnabledProfiles also triggers that lookup on each
 * emission. A failed delete or disable shows a long toast, and enable has no failure path here.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.tasks.Tasks
import de.priviza.app.satellite.R
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.repository.profile.Profile
import de.priviza.app.satellite.repository.profile.ProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.TimeZone

class ProfileListViewModel(
    private val app: Application,
    private val profileRepository: ProfileRepository,
    private val callableFunctions: CallableFunctions,
    private val trackingService: TrackingService,
) :
    AndroidViewModel(app) {
    val userHasAnEnabledProfile: Flow<Boolean> = HasEnabledProfileFlow(profileRepository.getAllEnabledProfiles())
    val userHasADisabledProfile: Flow<Boolean> = HasDisabledProfileFlow(profileRepository.getAllDisabledProfiles())
    val userHasAProfile: Flow<Boolean> = HasProfileFlow(profileRepository.getProfiles())
    val allEnabledProfiles: Flow<List<Profile>> = EnabledProfilesFlow(profileRepository.getAllEnabledProfiles(), this)
    val allDisabledProfiles: Flow<List<Profile>> = DisabledProfilesFlow(profileRepository.getAllDisabledProfiles())
    val timezoneForProfiles: Flow<TimeZone> = profileRepository.getTimezoneForProfiles()
    /**
     * Holds null until the first successful active-profile lookup, and a failed lookup leaves the
     * previous value in place.
     */
    private val _currentActiveProfileId = MutableStateFlow<String?>(null)
    val currentActiveProfileId: Flow<String?> = _currentActiveProfileId.asStateFlow()

    fun deleteProfile(id: String) {
        // Because of the safe calls, nothing happens when the repository returns null instead of a
        // task, and no error toast is shown.
        profileRepository.deleteProfile(id)?.addOnSuccessListener {
            loadActiveProfile()
        }?.addOnFailureListener {
            Toast.makeText(
                app.applicationContext,
                app.getText(R.string.global_database_communication_error),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun disableProfile(profileId: String) {
        Tasks.whenAll(profileRepository.disableProfile(profileId)).addOnSuccessListener {
            loadActiveProfile()
        }.addOnFailureListener {
            Toast.makeText(
                app.applicationContext,
                app.getText(R.string.global_database_communication_error),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun enableProfile(profileId: String) {
        profileRepository.enableProfile(profileId) {
            loadActiveProfile()
        }
    }

    fun isProfileLimitReached(): Boolean {
        // Reads the current snapshot of the profile list, so 25 or more profiles return true and
        // 24 return false.
        return profileRepository.getProfiles().value.size >= 25
    }

    fun loadActiveProfile() {
        callableFunctions.getActiveProfile().addOnSuccessListener {
            _currentActiveProfileId.value = it.id
        }
    }

    fun switchEnableState(id: String) {
        // If the id is missing from the current snapshot, nothing happens: the state does not
        // change and nothing is tracked.
        profileRepository.getProfiles().value.firstOrNull { it.id == id }
            ?.also { profile ->
                if (profile.enabled) {
                    disableProfile(id)
                } else {
                    enableProfile(id)
                }
                // The change is tracked as soon as the request starts, not after it succeeds.
                // enabled is the requested new state, so disabling an enabled profile reports
                // false.
                trackingService.trackChangeProfileStatus(
                    profileType = profile.type.toString(),
                    triggerType = profile.trigger?.type.toString(),
                    enabled = !profile.enabled,
                    profileId = id,
                )
            }
    }
}
