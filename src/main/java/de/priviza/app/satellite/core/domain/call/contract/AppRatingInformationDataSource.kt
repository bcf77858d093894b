package de.priviza.app.satellite.core.domain.call.contract

import kotlinx.coroutines.flow.Flow

interface AppRatingInformationDataSource {
    /**
     * Timestamps here are in seconds, unlike CallMetadata's end time in milliseconds. Null while
     * the dialog was never shown.
     */
    val appRatingDialogShownLastTimestampInSeconds: Flow<Long?>
    suspend fun setAppRatingDialogShownLastTimestamp(timestampSeconds: Long)
    suspend fun deleteData()
}
