/*
 * Saves the inbox event filter in the inbox preference DataStore as the filter's name string under
 * the eventFilter key, and reads it back as a stream of filters. A write goes through one atomic
 * edit, and that edit's new value then reaches readers through the store's data flow.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.inbox.contract.InboxPreferencesDataSource
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class InboxPreferencesDataSourceImpl(
    private val logger: Logger,
    private val context: Context
) : InboxPreferencesDataSource {

    /**
     * A missing or unknown key gives null. distinctUntilChanged drops repeats when other keys in
     * the store change.
     */
    override fun getInboxEventFilter(): Flow<InboxEventFilter?> =
        context.inboxPreferences.data
            .map { preferences ->
                preferences[InboxPreferencesKeys.eventFilter]
            }
            .map { InboxEventFilter.valueOfOrNull(it) }
            .distinctUntilChanged()
            .also { filter ->
                logger.i("InboxPreference.EventFilter is: $filter")
            }

    /**
     * Because the write goes through edit, every collector of getInboxEventFilter gets the new
     * filter once the edit has been saved.
     */
    override suspend fun setEventFilter(filter: InboxEventFilter) {
        context.inboxPreferences.edit { preferences ->
            preferences[InboxPreferencesKeys.eventFilter] = filter.name
        }
        // This runs only after edit returns, so a failed write throws first and nothing is logged.
        logger.i("InboxPreference.EventFilter set to: $filter.")
    }
}
