/*
 * Gives every Context the same appRating preferences DataStore, because the preferencesDataStore
 * delegate creates one instance and reuses it.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.appRatingPreferences: DataStore<Preferences> by preferencesDataStore(name = "appRating")
