/*
 * Creates the one DataStore file named inbox, which the delegate shares across every Context in
 * the process.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.inboxPreferences: DataStore<Preferences> by preferencesDataStore(name = "inbox")
