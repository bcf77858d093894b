/*
 * Holds the Boolean key for the tutorial flag; its string names the stored value, so renaming it
 * drops earlier acknowledgements.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal object UserDialogAcknowledgementKeys {
    val samsungNotificationTutorial: Preferences.Key<Boolean> = booleanPreferencesKey("samsungNotificationTutorial")
}
