/*
 * Keeps the user's analytics consent choice in the analytics DataStore that the Context extension
 * provides. Callers read the choice as a Flow, write it with updateAnalyticsConsent, and erase the
 * whole store with deleteData.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.settings.contract.AnalyticsPreferencesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("MISSING_KDOC_CLASS_ELEMENTS")
class AnalyticsPreferencesDataSourceImpl(
    private val context: Context,
    private val logger: Logger,
) : AnalyticsPreferencesDataSource {
    /**
     * The log call runs only after edit returns, so the message is written once the cleared store
     * has been saved.
     */
    override suspend fun deleteData() {
        context.analyticsPreferences.edit { preferences ->
            preferences.clear()
        }
        logger.i("AnalyticsPreferences cleared from local DataStore")
    }

    /**
     * Emits null while no consent value is stored, including after deleteData has cleared the
     * store.
     */
    override val analyticsConsentGranted: Flow<Boolean?> =
        context.analyticsPreferences.data.map { preferences ->
            preferences[AnalyticsKeys.ANALYTICS_CONSENT_GRANTED]
        }

    override suspend fun updateAnalyticsConsent(granted: Boolean) {
        context.analyticsPreferences.edit { analyticsPreferences ->
            analyticsPreferences[AnalyticsKeys.ANALYTICS_CONSENT_GRANTED] = granted
        }
    }
}
