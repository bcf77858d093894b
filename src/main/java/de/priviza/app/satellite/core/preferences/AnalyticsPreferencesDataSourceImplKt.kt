/*
 * Exposes the analytics preferences DataStore as a top-level Context extension, so every caller in
 * the file reuses one delegate.
 */
@file:JvmName("AnalyticsPreferencesDataSourceImplKt")

package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.analyticsPreferences by preferencesDataStore(name = "analytics")
