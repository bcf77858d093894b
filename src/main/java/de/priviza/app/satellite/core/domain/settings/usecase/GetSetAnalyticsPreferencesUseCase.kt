/*
 * Turns the stored analytics consent into a non-null flow and saves new consent choices, logging
 * both reads and writes.
 */
package de.priviza.app.satellite.core.domain.settings.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.domain.settings.contract.AnalyticsPreferencesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSetAnalyticsPreferencesUseCase(
    private val analyticsPreferencesDataSource: AnalyticsPreferencesDataSource,
    private val logger: Logger,
) {
    /**
     * The getter builds a new flow from the data source each time this property is read.
     */
    val analyticsConsentGranted: Flow<Boolean>
        get() = analyticsPreferencesDataSource.analyticsConsentGranted
            .map { it == true }
            .also {
                logger.i("Analytics preferences granted: $it")
            }

    /**
     * The log line runs only after the data source update returns, so a failed update throws
     * before anything is logged.
     */
    suspend fun setAnalyticsConsentGranted(granted: Boolean) {
        analyticsPreferencesDataSource.updateAnalyticsConsent(granted)
        logger.i("Updated analytics preferences grant to $granted")
    }
}
