/*
 * Gives each Context access to one preferences DataStore, named login, which the delegate creates
 * once and then reuses.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.loginPreferences: DataStore<Preferences> by preferencesDataStore(name = "login")
