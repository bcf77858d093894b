/*
 * Defines the long key for the rating dialog timestamp in appRating.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.longPreferencesKey

internal object AppRatingKeys {
    val appRatingDialogShownLastTimestamp = longPreferencesKey("appRatingDialogShownLastTimestamp")
}
