/*
 * Holds the DataStore key under which the analytics consent choice is stored as a Boolean.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey

@Suppress("MISSING_KDOC_CLASS_ELEMENTS")
internal object AnalyticsKeys {
    val ANALYTICS_CONSENT_GRANTED = booleanPreferencesKey(name = "analyticsConsentGranted")
}
