/*
 * Declares the one preferences DataStore, named userDialogAcknowledgement, that the
 * acknowledgement data source reads and edits.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.userDialogAcknowledgementPreferences: DataStore<Preferences> by
preferencesDataStore(name = "userDialogAcknowledgement")
