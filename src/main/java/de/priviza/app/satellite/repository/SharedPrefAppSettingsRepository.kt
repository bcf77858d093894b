/*
 * Persists two app settings in private SharedPreferences and mirrors each one in a StateFlow
 * filled at construction. Writes commit to disk before the flow is updated, so observers only see
 * values that are already stored. PreRingingSound is saved by ordinal, so reordering its constants
 * changes what existing stored values mean.
 */
package de.priviza.app.satellite.repository

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SharedPrefAppSettingsRepository(context: Context) :
    AppSettingsRepository {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)

    /**
     * Defaults to Sonar's ordinal when nothing is stored yet.
     */
    private val _preRingingSound =
        MutableStateFlow(PreRingingSound.fromInt(preferences.getInt(PRERINGING_KEY, PreRingingSound.Sonar.ordinal)))
    override val preRingingSound: StateFlow<PreRingingSound> = _preRingingSound.asStateFlow()

    private val _hasUsedFreeReachabilitySlider = MutableStateFlow(false)
    override val hasUsedFreeReachabilitySlider: Flow<Boolean> = _hasUsedFreeReachabilitySlider.asStateFlow()

    init {
        // Retrieve the data already on creation of the class
        _hasUsedFreeReachabilitySlider.value = preferences.getBoolean(HAS_USED_FREE_SLIDER_KEY, false)
    }

    override fun putHasUsedFreeReachabilitySlider(hasUsed: Boolean) {
        // commit = true blocks the calling thread until the write reaches disk, unlike apply.
        preferences.edit(commit = true) {
            putBoolean(HAS_USED_FREE_SLIDER_KEY, hasUsed)
        }

        if (hasUsed != _hasUsedFreeReachabilitySlider.value) {
            _hasUsedFreeReachabilitySlider.value = true
        }
    }

    override fun putPreRingingSound(preRinging: PreRingingSound) {
        preferences.edit(commit = true) {
            // Stored as an ordinal, matching the fromInt read in the initializer above.
            putInt(PRERINGING_KEY, preRinging.ordinal)
        }

        _preRingingSound.value = preRinging
    }

    companion object {
        const val PREFERENCES_KEY = "appSettingsStorage"
        const val HAS_USED_FREE_SLIDER_KEY = "hasUsedFreeSlider"
        const val PRERINGING_KEY = "preRingingSound"
    }
}
