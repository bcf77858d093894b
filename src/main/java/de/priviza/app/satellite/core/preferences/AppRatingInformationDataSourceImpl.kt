/*
 * Stores and reads back the last time the app rating dialog was shown, using the appRating
 * preferences DataStore declared in this package. Reads come as a Flow that re-emits whenever that
 * store changes, while writes and the full wipe run as suspending edit transactions.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class AppRatingInformationDataSourceImpl(
    private val context: Context,
    private val logger: Logger,
) : AppRatingInformationDataSource {

    override suspend fun deleteData() {
        context.appRatingPreferences.edit {
            it.clear()
        }
        logger.i("AppRatingPreferences cleared from local DataStore")
    }

    /**
     * Emits null until a timestamp has been written, and again after deleteData clears the store.
     */
    override val appRatingDialogShownLastTimestampInSeconds: Flow<Long?> =
        context.appRatingPreferences.data.map {
            it[AppRatingKeys.appRatingDialogShownLastTimestamp]
        }

    override suspend fun setAppRatingDialogShownLastTimestamp(timestampSeconds: Long) {
        context.appRatingPreferences.edit {
            it[AppRatingKeys.appRatingDialogShownLastTimestamp] = timestampSeconds
        }
    }
}
