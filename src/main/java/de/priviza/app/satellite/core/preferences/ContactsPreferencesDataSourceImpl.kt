/*
 * Persists the contacts sorting order in a preferences DataStore. setSortingOrder writes the
 * enum's name under one string key, and the sortingOrder flow reads it back through
 * ContactsSortingOrder.valueOfOrNull. deleteData clears every key in the store, and the flow
 * observes that like any other edit.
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
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for the "contacts" file, and the library forbids a
 * second DataStore on the same file.
 */
private val Context.contactsPreferences: DataStore<Preferences> by preferencesDataStore(name = "contacts")

private object ContactsPreferencesKeys {
    val sortingOrder = stringPreferencesKey("sortingOrder")
}

class ContactsPreferencesDataSourceImpl(
    private val logger: Logger,
    private val context: Context
) : ContactsPreferencesDataSource {

    /**
     * DataStore emits a snapshot on every edit to this file, so distinctUntilChanged stops
     * unrelated edits from re-emitting an unchanged order.
     */
    override val sortingOrder: Flow<ContactsSortingOrder?> =
        context.contactsPreferences.data
            .map { preferences ->
                preferences[ContactsPreferencesKeys.sortingOrder]
            }
            .map { value ->
                ContactsSortingOrder.valueOfOrNull(value)
            }
            .distinctUntilChanged()
            .also { value ->
                logger.i("ContactsPreferences.sortingOrder is: $value")
            }

    override suspend fun setSortingOrder(order: ContactsSortingOrder) {
        context.contactsPreferences
            .edit { preferences ->
                preferences[ContactsPreferencesKeys.sortingOrder] = order.name
            }
        logger.i("ContactsPreferences.sortingOrder set to: $order.")
    }

    override suspend fun deleteData() {
        context.contactsPreferences.edit { it.clear() }
        logger.i("ContactsPreferences cleared all local data.")
    }
}
