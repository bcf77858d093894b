/*
 * Records for each carousel whether the user has seen it, as boolean entries in the
 * carouselViewTracker DataStore, and can wipe all of them at once. This class only writes these
 * flags and never reads them back.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.inbox.contract.CarouselViewTracker

class CarouselViewTrackerImpl(
    private val logger: Logger,
    private val context: Context,
) : CarouselViewTracker {
    override suspend fun deleteCarouselViewTrackerData() {
        context.carouselViewTracker.edit {
            it.clear()
        }
        logger.d("Deleted all carousel view tracker data.")
    }

    override suspend fun setHasSeenCarousel(carouselId: String, hasSeen: Boolean) {
        val preferences =
            context.carouselViewTracker.edit {
                // Each carouselId gets its own key, so writing the same id again overwrites its
                // previous flag.
                it[booleanPreferencesKey("has_seen_carouselId_$carouselId")] = hasSeen
            }
        logger.d("hasSeenCarousel was set to $hasSeen for $carouselId")
    }

    companion object
}
