/*
 * Contract for reading, setting and deleting the stored contact sorting order, which is read as a
 * flow of nullable values.
 */
package de.priviza.app.satellite.core.domain.contacts.contract

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import kotlinx.coroutines.flow.Flow

interface ContactsPreferencesDataSource {
    val sortingOrder: Flow<ContactsSortingOrder?>
    suspend fun setSortingOrder(order: ContactsSortingOrder)
    suspend fun deleteData()
}
