/*
 * Keeps onboarding state in two places: an in-memory OnboardingData value that lives only as long
 * as this instance, and a boolean flag persisted in the "onboarding" preferences DataStore.
 * updateData and reset replace the in-memory value, while the flag is written by
 * updateRecentlyOnboarded and observed through getRecentlyOnboarded.
 */
package de.priviza.app.satellite.repository.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class OnboardingStateRepository(
    private val context: Context,
) {

    private val _onboardingData = MutableStateFlow<OnboardingData?>(null)
    /**
     * Returns only the current value; callers get no updates because the flow itself is not
     * exposed.
     */
    val onboardingData get() = _onboardingData.value

    /**
     * The delegate creates the DataStore lazily on first access, backed by the file named
     * "onboarding".
     */
    private val Context.onboardingPreferences: DataStore<Preferences> by preferencesDataStore(
        name = "onboarding"
    )

    /**
     * An unset key reads as false, so a fresh install reports not recently onboarded.
     */
    fun getRecentlyOnboarded(): Flow<Boolean> = context.onboardingPreferences.data.map { preferences ->
        preferences[OnboardingKeys.RECENTLY_ONBOARDED] ?: false
    }

    fun reset() {
        _onboardingData.value = null
    }

    fun updateData(newData: OnboardingData?) {
        _onboardingData.value = newData
    }

    /**
     * Suspends until the edit has been applied and persisted.
     */
    suspend fun updateRecentlyOnboarded(recentlyOnboarded: Boolean) {
        context.onboardingPreferences.edit { preferences ->
            preferences[OnboardingKeys.RECENTLY_ONBOARDED] = recentlyOnboarded
        }
    }
}
