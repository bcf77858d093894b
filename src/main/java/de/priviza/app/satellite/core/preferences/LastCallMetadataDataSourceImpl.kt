/*
 * Stores the end time and duration of the most recent call in a preferences DataStore and exposes
 * them as a Flow. Writes replace both values together, deletion empties the store, and reads
 * rebuild a CallMetadata from the keys in LastCallMetadataKeys.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.model.CallMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level, so every access goes through the same DataStore instance for this
 * file name.
 */
private val Context.lastCallMetadataPreferences: DataStore<Preferences> by preferencesDataStore(
    name = "lastCallMetadata"
)

internal class LastCallMetadataDataSourceImpl(
    private val logger: Logger,
    private val context: Context
) : LastCallMetadataDataSource {
    override suspend fun deleteData() {
        context.lastCallMetadataPreferences.edit {
            // Removes every key in this store, not only the two metadata keys, so lastCallMetadata
            // then emits null.
            it.clear()
        }
        logger.i("LastCallMetaData cleared from local DataStore")
    }

    override val lastCallMetadata: Flow<CallMetadata?> =
        context.lastCallMetadataPreferences.data.map { preferences ->
            val callEndedTimestampInMillis =
                preferences[LastCallMetadataKeys.callEndedTimestampInMillis]
            val durationInSeconds = preferences[LastCallMetadataKeys.durationInSeconds]

            // A CallMetadata needs both values, so an empty or partly filled store yields null
            // rather than a partial object.
            if (callEndedTimestampInMillis == null || durationInSeconds == null) {
                null
            } else {
                CallMetadata(callEndedTimestampInMillis, durationInSeconds)
            }
        }.also { observedLastCallMetadata ->
            logger.d("Read CallMetadata from preferences: $observedLastCallMetadata")
        }

    override suspend fun setLastCallMetadata(metadata: CallMetadata) {
        // Both keys are set inside one edit transaction, so readers never see a new timestamp
        // paired with an old duration.
        context.lastCallMetadataPreferences.edit {
            it[LastCallMetadataKeys.callEndedTimestampInMillis] =
                metadata.callEndedTimestampInMillis
            it[LastCallMetadataKeys.durationInSeconds] = metadata.durationInSeconds
        }
        logger.d("Wrote CallMetadata to preferences: $metadata")
    }
}
