/*
 * Keeps the user's selected channel id as one entry in the defaultChannelPreferences DataStore and
 * exposes it as a flow that yields null while the entry is absent. Setting, removing and wiping
 * the entry all go through DataStore edit. Observers of the flow therefore see each change once it
 * has been committed.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SelectedChannelPreferencesImpl(
    private val logger: Logger,
    private val context: Context,
) : SelectedChannelRepository {

    /**
     * A missing key maps to null rather than to a ChannelId, so collectors can tell that no
     * channel has been selected.
     */
    override val userSelectedChannelId: Flow<ChannelId?> =
        context.defaultChannelPreferences.data
            .map { preferences ->
                preferences[DefaultChannelKeys.defaultChannel]?.let { ChannelId(it) }
            }.also { id ->
                logger.d("Read Default Channel from preferences: $id ")
            }

    override suspend fun clearUserSelectedChannel() {
        context.defaultChannelPreferences.edit {
            it.remove(DefaultChannelKeys.defaultChannel)
        }
    }

    override suspend fun deleteData() {
        context.defaultChannelPreferences.edit {
            // Unlike clearUserSelectedChannel, this drops every entry in this DataStore, not only
            // the channel key.
            it.clear()
        }
        logger.i("DefaultChannel cleared from local DataStore")
    }

    override suspend fun setUserSelectedChannel(id: ChannelId) {
        context.defaultChannelPreferences.edit {
            it[DefaultChannelKeys.defaultChannel] = id.id
        }
        logger.d(
            "Wrote Default Channel to preferences with value: ${
                id
            }",
        )
    }
}
