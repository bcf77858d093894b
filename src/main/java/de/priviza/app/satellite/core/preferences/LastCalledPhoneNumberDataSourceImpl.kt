/*
 * Persists one last-called phone number as a string in a preferences DataStore and reads it back
 * as a flow. Setting writes the number's string form under one key, the flow parses it with
 * CallerId.PhoneNumber.of, and deleting clears the store so the flow emits null.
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
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level because the delegate must yield a single DataStore per file name
 * within the process.
 */
private val Context.lastCalledPhoneNumberPreferences: DataStore<Preferences> by preferencesDataStore(
    name = "lastCalledPhoneNumber",
)

class LastCalledPhoneNumberDataSourceImpl(
    private val logger: Logger,
    private val context: Context,
) : LastCalledPhoneNumberDataSource {

    override suspend fun deleteLastCalledPhoneNumber() {
        context.lastCalledPhoneNumberPreferences.edit {
            it.clear()
        }
        logger.d("Deleted all carousel view tracker data.")
    }

    // Emits null while the key is absent and emits again after each edit or clear.
    override val lastCalledPhoneNumber: Flow<CallerId.PhoneNumber?> =
        context.lastCalledPhoneNumberPreferences.data
            .map { it[stringPreferencesKey("lastCalledPhoneNumber")] }
            .map { it?.let { value -> CallerId.PhoneNumber.of(value) } }
            .also { number ->
                logger.v("getLastCalledPhoneNumber returned: $number")
            }

    override suspend fun setLastCalledPhoneNumber(number: CallerId.PhoneNumber) {
        context.lastCalledPhoneNumberPreferences.edit {
            // This key name must match the one the flow reads, or the stored value is never seen.
            it[stringPreferencesKey("lastCalledPhoneNumber")] = number.toAnonymousOrCallerIdString()
        }
        logger.d("setLastCalledPhoneNumber was set to $number")
    }

    companion object
}
