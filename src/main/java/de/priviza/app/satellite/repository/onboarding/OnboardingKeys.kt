/*
 * Defines the boolean DataStore preferences key that stores the recently-onboarded flag.
 */
package de.priviza.app.satellite.repository.onboarding

import androidx.datastore.preferences.core.booleanPreferencesKey

object OnboardingKeys {
    val RECENTLY_ONBOARDED = booleanPreferencesKey("recentlyOnboarded")
}
