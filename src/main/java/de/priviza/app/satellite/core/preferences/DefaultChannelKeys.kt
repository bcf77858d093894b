/*
 * Holds the string key under which a default channel is stored.
 */
package de.priviza.app.satellite.core.preferences

import androidx.datastore.preferences.core.stringPreferencesKey

internal object DefaultChannelKeys {
    val defaultChannel = stringPreferencesKey("channel")
}
