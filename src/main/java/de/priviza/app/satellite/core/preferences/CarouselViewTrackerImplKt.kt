/*
 * Shares one carouselViewTracker preferences DataStore across all Contexts and keeps the
 * per-carousel seen flags in a file apart from appRating.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.carouselViewTracker: DataStore<Preferences> by preferencesDataStore(name = "carouselViewTracker")
