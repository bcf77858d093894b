/*
 * Declares the Preferences DataStore named defaultChannel, reached through a Context extension
 * property.
 */
@file:JvmName("SelectedChannelPreferencesImplKt")

package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.defaultChannelPreferences by
    preferencesDataStore(name = "defaultChannel")
