/*
 * Persists one selected UserId in a Preferences DataStore and exposes it as a Flow. Reads turn the
 * stored string into a UserId, or null when it is absent. Writes and deletes are suspend edits,
 * which the Flow then re-emits.
 */
package de.priviza.app.satellite.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Preferences DataSource for storing and loading the selected masterSipId.
 */
class MasterSipIdPreferencesDataSourceImpl(
    private val logger: Logger,
    private val context: Context,
) : MasterSipIdPreferencesDataSource {
    /**
     * Looks up the key on every DataStore emission, so collectors see later set and delete calls.
     */
    override val masterSipId: Flow<UserId?> = context.masterSipIdPreferences.data.map { it[stringPreferencesKey("masterSipId")] }
        .map { it?.let { UserId(it) } }
        .also { nullableMasterSipIdFlow ->
            logger.v("getMasterSipId returned: " + (nullableMasterSipIdFlow?.toString() ?: "null"))
        }

    override suspend fun setMasterSipId(masterSipId: UserId) {
        context.masterSipIdPreferences.edit {
            // Stores only the raw id string; the Flow wraps it back into a UserId on read.
            it[stringPreferencesKey("masterSipId")] = masterSipId.id
        }
        logger.d("setMasterSipId was set to $masterSipId")
    }

    override suspend fun deleteMasterSipId() {
        context.masterSipIdPreferences.edit {
            // Clears every key in this store, which here holds only the masterSipId entry.
            it.clear()
        }
        logger.d("Deleted all carousel view tracker data.")
    }

    companion object
}

/**
 * This top-level delegate keeps one DataStore per process for the masterSipId file, because
 * DataStore allows only one active instance per file.
 */
private val Context.masterSipIdPreferences: DataStore<Preferences> by preferencesDataStore("masterSipId")
