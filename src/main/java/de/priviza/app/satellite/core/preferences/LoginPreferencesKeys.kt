/*
 * Typed keys for the login DataStore. Their name strings are what gets stored, so renaming a key
 * leaves any existing value unreadable.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object LoginPreferencesKeys {
    val loginType = stringPreferencesKey("loginType")
    val hasEverLoggedInWithPrivizaMail = booleanPreferencesKey("hasEverLoggedInWithPrivizaMail")
}
