/*
 * Holds the single key that the inbox preferences are stored under.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.stringPreferencesKey

internal object InboxPreferencesKeys {
    val eventFilter = stringPreferencesKey("eventFilter")
}
