/*
 * Holds a nullable analytics consent flag as a flow, with suspend calls to update it or delete
 * stored data.
 */
package de.priviza.app.satellite.core.domain.settings.contract

import kotlinx.coroutines.flow.Flow

interface AnalyticsPreferencesDataSource {
    val analyticsConsentGranted: Flow<Boolean?>
    suspend fun updateAnalyticsConsent(granted: Boolean)
    suspend fun deleteData()
}
