/*
 * Typed DataStore keys for the last call's end time, a Long in milliseconds, and its duration, an
 * Int in seconds.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

internal object LastCallMetadataKeys {
    val callEndedTimestampInMillis = longPreferencesKey("callEndedTimestampInMillis")
    val durationInSeconds = intPreferencesKey("durationInSeconds")
}
